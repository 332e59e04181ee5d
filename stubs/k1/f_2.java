package k1;

import android.graphics.Typeface;

// Stands in for androidx.core FontRequestWorker.TypefaceResult: a = typeface, b = result code (0 = success).
public final class f_2 {
    public Typeface a;
    public int b;
}
