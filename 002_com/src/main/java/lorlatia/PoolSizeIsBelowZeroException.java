package lorlatia;

/**
 *  Indicates that the pool size is below zero. 
 * 
 */
public class PoolSizeIsBelowZeroException extends Exception {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible when the class is rebuilt.
	 */
	private static final long serialVersionUID = 6699022325364789463L;

}
