/*
 * Context wrapper that reports a fixed package name from getPackageName, while every other call
 * goes to the wrapped context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/** A context that answers with a given package name. */
public class PackageRedirectContext extends ContextWrapper {
    private final String packageName;

    public PackageRedirectContext(Context base, String packageName) {
        super(base);
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
