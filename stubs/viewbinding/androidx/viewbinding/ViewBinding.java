// A small stand-in for the androidx.viewbinding artifact, which the build cannot fetch here:
// just the interface that the generated binding classes in com.app.t1zhaohuo.databinding implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
