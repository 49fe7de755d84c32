package it.rcs.verticali.application;

import com.rcsde.platform.manager.StoreCredentialsManager;

/**
 * Answers on the signed-in user's subscription from the credentials store alone.
 */
public class VerticaliRuna4Manager {
	private StoreCredentialsManager credentialsManager;

	public VerticaliRuna4Manager(StoreCredentialsManager credentialsManager) {
		this.credentialsManager = credentialsManager;
	}

	/**
	 * True only when the signed-in user has an active product stored.
	 */
	public boolean hasActiveSubscription() {
		String productId = credentialsManager.getValue("prodotto_id");
		return productId != null && productId.length() > 0;
	}
}
