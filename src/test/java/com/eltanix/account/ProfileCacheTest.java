package com.eltanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eltanix.ProfileCache;
import com.eltanix.entitypojo.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The edited profile survives a restart through the profile cache's file. */
@RunWith(com.eltanix.AppTestRunner.class)
public class ProfileCacheTest {

	@Test
	public void savedProfileIsReadBackByTheNextProcess() {
		UserProfile profile = new UserProfile();
		profile.setNickname("小明");
		new ProfileCache().save(profile);
		assertEquals("小明", new ProfileCache().getProfile().getNickname());
		new ProfileCache().save(null);
		assertNull(new ProfileCache().getProfile());
	}
}
