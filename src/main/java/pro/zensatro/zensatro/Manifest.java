/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package pro.zensatro.zensatro;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "pro.zensatro.cardioevent.permission.C2D_MESSAGE";
  }
}
