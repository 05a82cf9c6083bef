/*
 * Declares a text sink with an init step and local and online outputs.
 */
package unnamed;

public interface OutputSink {
	public boolean init();
	public void outputLocal(String txt);
	public void outputOnline(String txt);
}
