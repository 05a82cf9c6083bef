/*
 * Implements OutputSink by discarding all text. init always returns false.
 */
package unnamed;

public class NoOpOutput implements OutputSink {

	@Override
	public void outputLocal(String txt) {
		
	}

	@Override
	public void outputOnline(String txt) {
	
	}
	
	@Override
	public boolean init() {
		return false;
	}
}
