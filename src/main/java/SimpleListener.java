/**
 * Callback interface
 */
public interface SimpleListener {
   /**
    * Receives copy progress and the final result.
    * @param i bytes copied so far, 0 when finished, -1 on error
    */
   public void gotAction(int i);
}
