/*
 * Describes one photo of a UserProfile, keeping a fixed link to that owner and an index that
 * starts at -1 until assigned.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;

public final class Photo implements Serializable
{
  public String description;
  public int index;
  final UserProfile owner;
  public String thumbnail;
  public String url;
  
  public Photo(UserProfile profile)
  {
    this.owner = profile;
    this.index = -1;
  }
}
