/*
 * Static entry points that each forward to Glide.with, so image requests started here get the same
 * lifecycle-bound RequestManager that Glide itself would return.
 */
package axis.android.sdk.client.util.image;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The entry point Glide's annotation processor makes for the app's {@link AxisGlideModule};
 * written out here with the calls the SDK makes, each handing on to {@link Glide}.
 */
public final class GlideApp {
  /**
   * Private, so the class serves only as a holder for its static methods.
   */
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static RequestManager with(@NonNull Context context) {
    // The Context overload.
    return Glide.with(context);
  }

  /**
   * @see Glide#with(Fragment)
   */
  @NonNull
  public static RequestManager with(@NonNull Fragment fragment) {
    // The Fragment overload, so requests follow the fragment's lifecycle as Glide arranges.
    return Glide.with(fragment);
  }
}
