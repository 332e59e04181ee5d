// Stand-in for Compose UI's LocalContext, LocalView and LocalLifecycleOwner; setContent provides them.
package androidx.compose.ui.platform

import locals.CompositionLocals

val LocalContext: L.Y0_2 = CompositionLocals.context
val LocalView: L.Y0_2 = CompositionLocals.view
val LocalLifecycleOwner: L.Y0_2 = CompositionLocals.lifecycleOwner
