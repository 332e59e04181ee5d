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
         iterator = Arrays.asList(new P2.v_2[]{new Q2.b_2()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

      services = N2.j_2.f0(N2.j_2.b0(iterator));
   }
}
