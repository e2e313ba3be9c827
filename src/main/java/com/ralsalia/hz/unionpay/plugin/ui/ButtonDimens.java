/*
 * Holds three button heights in pixels, each a fixed value times UiConstants.scale truncated to
 * int, e.g. 45 becomes 67 at scale 1.5.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

final class ButtonDimens
{
  int mediumHeight = (int)(45.0F * UiConstants.scale);
  int shortHeight = (int)(30.0F * UiConstants.scale);
  int tallHeight = (int)(70.0F * UiConstants.scale);

  private ButtonDimens(YearPickerPopup paramYearPickerPopup)
  {
  }

  ButtonDimens(YearPickerPopup paramYearPickerPopup, byte marker)
  {
    this(paramYearPickerPopup);
  }
}
