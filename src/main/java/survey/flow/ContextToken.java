/*
 * An on/off switch shared by the adapters of one binding; synchronized so that a disable on one
 * thread is seen on others.
 */
package survey.flow;

class ContextToken {
	private boolean enabled= true;
	final long id;

	public ContextToken(long id) {
		this.id=id;
	}

	synchronized boolean isEnabled() {
		return enabled;
	}

	synchronized void setEnabled(boolean x) {
		this.enabled=x;
	}
}
