/* Stand-in for React Native (the host; its bridge and JS runtime need native libraries that no JVM
 * loads): a view manager of plain views.
 */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
