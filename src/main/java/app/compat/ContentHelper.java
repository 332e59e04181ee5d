/*
 * Static one-line wrappers over newer platform view APIs. They cover building ContentInfo (flags,
 * extras, link URI), reading the top rounded corners from WindowInsets, building and reading view
 * translation values under the text key, creating a ScrollCaptureTarget, and removing a render
 * effect from a View or a RenderNode. Keeping each call in its own method lets callers reach these
 * classes only through this helper. The ContentInfo setters work on a builder that
 * createContentInfoBuilder returns.
 */
package app.compat;

import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ContentHelper {
    public static void doNothing() {}

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setContentFlags(ContentInfo.Builder b, int flags) {
        b.setFlags(flags);
    }

    public static void setContentExtras(ContentInfo.Builder b, Bundle extras) {
        b.setExtras(extras);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets insets) {
        // 0 is RoundedCorner.POSITION_TOP_LEFT; the result is null when the display reports no
        // corner there.
        return insets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets insets) {
        // 1 is RoundedCorner.POSITION_TOP_RIGHT.
        return insets.getRoundedCorner(1);
    }

    public static ViewTranslationRequest.Builder createViewTranslationRequestBuilder(AutofillId id, long compatibilityId) {
        return new ViewTranslationRequest.Builder(id, compatibilityId);
    }

    public static TranslationResponseValue getTranslationText(ViewTranslationResponse response) {
        // "android:text" is the key the platform uses for text, so it must match the key that
        // setTranslationText writes into the request.
        return response.getValue("android:text");
    }

    public static void setTranslationText(ViewTranslationRequest.Builder b, TranslationRequestValue value) {
        b.setValue("android:text", value);
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(View view, Rect bounds, Point position, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, bounds, position, callback);
    }

    public static void clearRenderEffect(View view) {
        // Passing null removes any blur or color effect that was applied earlier.
        view.setRenderEffect(null);
    }

    public static void setContentLinkUri(ContentInfo.Builder b, Uri uri) {
        b.setLinkUri(uri);
    }

    public static void clearRenderNodeEffect(RenderNode node) {
        // The same clearing as clearRenderEffect, but applied to a RenderNode drawn by hand.
        node.setRenderEffect(null);
    }
}
