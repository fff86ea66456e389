/*
 * Abstract base with no state or logic: a subclass must implement each of the nine action handlers
 * declared here.
 */
package com.calnorix.templateproject;

public abstract class DashBoadAction {

	public abstract void onBooking();

	public abstract void onShare();

	public abstract void onContactUs();

	public abstract void handleActionCall();

	public abstract void handleActionEmail();

	public abstract void handleActionDonate();

	public abstract void handleService();

	public abstract void handleTodo();
	public abstract void handleQrScan();
	
}
