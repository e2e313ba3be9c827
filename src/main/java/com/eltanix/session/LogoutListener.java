package com.eltanix.session;

/**
 * Told by CommonUtils.logout once the stored log-in state is cleared, so that the request
 * layer can drop the member's server session too.
 */
public interface LogoutListener {
	void onLogout();
}
