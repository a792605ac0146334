// Empty stand-in for the support library's RecyclerView, which no registry here serves.
package android.support.v7.widget;

/**
 * Has no members, unlike the support library class, so any call to it fails to compile.
 */
public class RecyclerView {
}
