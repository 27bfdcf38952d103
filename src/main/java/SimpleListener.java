/**
 * Callback interface
 * @param i bytes copied so far, 0 when finished, -1 on error
 */
public interface SimpleListener {
   /**
    * Receives copy progress and the final result.
    */
   public void gotAction(int i);
}
