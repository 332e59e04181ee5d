/*
 * Builds once, at class initialisation, the list of CoroutineExceptionHandler services, which
 * holds one AndroidExceptionPreHandler; a failure while creating it is rethrown as
 * ServiceConfigurationError.
 */
package app.coroutines;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceLoaderHolder {
   public static final List services;

   static {
      Iterator iterator;
      try {
         iterator = Arrays.asList(new kotlinx.coroutines.CoroutineExceptionHandler[]{new kotlinx.coroutines.android.AndroidExceptionPreHandler()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

      services = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence(iterator));
   }
}
