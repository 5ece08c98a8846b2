package android.gpswox.com.gpswoxclientv3;

/**
 * Ids of the data-binding variables, as the binding classes use them.
 */
public class BR {
  public static final int _all = 0;

  public static final int alert = 1;

  public static final int viewmodel = 2;
}
