/*
 * Gathers static helpers and screen composables in the companion of an abstract class whose four
 * abstract callbacks are left to subclasses. The non-UI helpers cover several jobs: packing and
 * unpacking two floats in one Long, resolving theme attributes, parsing path strings into PathNode
 * arrays, copying vector trees, Handler and key-event compatibility, font temp-file I/O, small
 * number and colour math, and edits to flat key/value arrays. The composables share one protocol:
 * open a restart group, fold each argument's change state into three-bit "dirty" groups, skip when
 * nothing changed, otherwise emit, then register a restart block carrying the same arguments.
 * MainScreen is the root: it reads the Context, collects three config flows, remembers URLs,
 * permission flags, counters and file lists, and hands them to MainContent inside a scaffold. It
 * then adds the log dialog (ActionButton) and the crash dialog (ShowTitledContent) only while
 * their state asks for them.
 */
package app.support

import actions.ClickAction
import actions.ContextAction
import activitycompose.BackCallback
import activitycompose.BackHandlerRestart
import activitycompose.BackLocals
import activitycompose.EnableCallback
import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Path
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.LifecycleOwner
import app.action.FileServerAction
import app.state.BridgeUiState
import app.zalbetra.ui.BridgeStatusCardContent
import app.zalbetra.ui.FileServerCardContent
import app.zalbetra.ui.FormContentLambda
import app.zalbetra.ui.InternalFolderAction
import backpress.BackDispatcherOwner
import backpress.OwnerLookups
import common.CornerStyle
import composable.ComposableBlock
import composable.ComposableBlocks
import config.BrokerConfig
import config.ExtraConfig
import config.WebConfig
import contracts.ResultContract
import kotlinx.coroutines.internal.resumeCancellableWith
import drawing.ClipShape
import effects.ObserverEffect
import effects.TripleRestart
import geometry.Bounds
import geometry.Offsets
import geometry.Sizes
import graphics.ColorMath
import graphics.PathNode
import locals.CompositionLocals
import material.Components
import material.DialogButtonContent
import material.PairRestartCallback
import material.Palette
import material.PaletteLocals
import material.RestartCallback
import material.ScaffoldLayout
import material.WideRestartCallback
import modifier.ElementChain
import modifier.Materializer
import node.NodeSetters
import os.HandlerFactory
import overlay.ElevationOverlay
import popup.PopupContent
import popup.PopupDisposer
import popup.PopupHost
import popup.PopupIds
import popup.PopupMeasure
import popup.PopupOptions
import popup.PopupUpdater
import prefs.PreferenceStore
import runtime.ComposerConstants
import runtime.Effects
import runtime.IntStateValue
import runtime.LaunchedTask
import runtime.NodeApplier
import runtime.Sentinel
import runtime.SlotComposer
import runtime.StateValue
import saveable.SaveableHolder
import saveable.SaveableLocals
import saveable.SaveableRegistry
import saveable.SaveableUpdate
import saveable.Savers
import screen.AddressFilters
import screen.BackPressAction
import screen.CardContent
import screen.CounterEffect
import screen.DialogAction
import screen.DialogButton
import screen.DismissAction
import screen.LauncherCallback
import screen.ListItemContent
import screen.MainContent
import screen.MainRestart
import screen.ResultHandler
import screen.ScreenSingletons
import screen.ScrollResetEffect
import screen.ScrollingText
import scrolling.ScrollStates
import settings.BrokerConfigStore
import settings.ExtraConfigStore
import settings.InputSources
import settings.PendingDialogs
import settings.WebConfigStore
import shapes.CutCorner
import shapes.RoundedCorner
import shapes.ShapeDrawable
import app.storage.WebRootStorage
import support.Outlined
import tooltip.TooltipApi26
import tooltip.TooltipHandler
import vector.GroupDrawNode
import vector.PathDrawNode
import vector.VectorGroupData
import vector.VectorPathData
import viewcompat.KeyEventDispatch
import viewcompat.ViewElevation
import viewcompat.ViewReflection
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.NetworkInterface
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.pow

@Suppress(
  "UNCHECKED_CAST",
  "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE",
  "UNUSED_PARAMETER",
  "UNUSED_VARIABLE",
  "FunctionName",
  "NAME_SHADOWING",
  "PropertyName",
  "SENSELESS_COMPARISON",
  "USELESS_CAST",
  "EXTENSION_SHADOWED_BY_MEMBER",
)
/**
 * The companion members are stateless apart from the two mutable static fields. The four abstract
 * callbacks are never invoked from the companion code.
 */
abstract class AndroidCompat {

  companion object {

    @JvmField
    var reflectionTried: Boolean = false

    @JvmField
    var cachedMethod: Method? = null

    /**
     * A packed size keeps the width's float bits in the high 32 bits and the height's in the low
     * 32. Each half is divided by two and repacked through CornerStyle.offsetOf; for example,
     * width 100f and height 40f become the offset (50f, 20f). One reserved packed value is
     * rejected with an error before any unpacking.
     */
    @JvmStatic
    fun sizeToHalfOffset(size: Long): Long {
      if (size == 9205357640488583168L) error("Size is unspecified")
      // The low word is masked with 0xFFFFFFFF so that a set sign bit in the height is not carried
      // into the shift result.
      return CornerStyle.offsetOf(
        Float.fromBits((size shr 32).toInt()) / 2f,
        Float.fromBits((size and 4294967295L).toInt()) / 2f,
      )
    }

    /**
     * The fraction is not clamped. With start 10 and stop 20, a fraction of 0.25 gives 20*0.25 +
     * 10*0.75 = 12.5, and a fraction of 1.5 extrapolates to 30 - 5 = 25.
     */
    @JvmStatic
    fun lerpFloat(start: Float, stop: Float, fraction: Float): Float =
      stop * fraction + start * (1 - fraction)

    @JvmStatic
    fun intsEqual(a: Int, b: Int): Boolean = a == b

    /**
     * This throws if the state's value is null or is not a Number. Fractional values are truncated
     * toward zero by toInt.
     */
    @JvmStatic
    fun intValueOfState(state: StateValue): Int = (state.value as Number).toInt()

    /**
     * Behaves the same as intValueOfState. MainScreen uses both on its own integer states.
     */
    @JvmStatic
    fun stateAsInt(state: StateValue): Int = (state.value as Number).toInt()

    /**
     * Reads a five-bit field starting at the given bit. For example, 864 shifted right by 5 gives
     * 27, and 27 and 31 stays 27.
     */
    @JvmStatic
    fun extractBits(value: Int, shift: Int): Int = (value shr shift) and 31

    /**
     * This is the inverse of the unpacking in sizeToHalfOffset: a goes into the high word and b
     * into the low word.
     */
    @JvmStatic
    fun packFloatPair(a: Float, b: Float): Long {
      val ia = a.toRawBits().toLong()
      // A negative b such as -1f has raw bits whose Int is negative, and toLong sign-extends them
      // to all ones in the high word. The mask below stops that from overwriting a's bits.
      val ib = b.toRawBits().toLong()
      return (ia shl 32) or (ib and 4294967295L)
    }

    /**
     * The text names the value through its toString. Callers pass it as an exception or error
     * message when the registry cannot store a value.
     */
    @JvmStatic
    fun unsaveableMessage(value: Any?): String =
      "$value cannot be saved using the current SaveableStateRegistry. The default " +
        "implementation only supports types which can be stored inside the Bundle. " +
        "Please consider implementing a custom Saver for this class and pass it to " +
        "rememberSaveable()."

    /**
     * When the attribute resolves to a resource reference, the colour is looked up through
     * CornerStyle.colorOf; otherwise the raw data integer is returned. The view's canonical class
     * name becomes the caller name in the error.
     */
    @JvmStatic
    fun resolveViewThemeInt(view: View, resId: Int): Int {
      val context = view.context
      val value = requireThemeValue(view.context, resId, view.javaClass.canonicalName)
      return if (value.resourceId != 0) CornerStyle.colorOf(context, value.resourceId) else value.data
    }

    /**
     * Missing attributes become an IllegalArgumentException naming the caller and the attribute's
     * resource name. getResourceName can itself throw for an id the Resources object does not
     * know.
     */
    @JvmStatic
    fun requireThemeValue(context: Context, resId: Int, caller: String?): TypedValue =
      getThemeValue(context, resId)
        ?: throw IllegalArgumentException(
          String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. " +
              "You can either set the attribute in your theme or update your theme to inherit " +
              "from Theme.MaterialComponents (or a descendant).",
            caller,
            context.resources.getResourceName(resId),
          )
        )

    @JvmStatic
    fun getThemeValue(context: Context, resId: Int): TypedValue? {
      val outValue = TypedValue()
      // Passing true makes resolveAttribute follow references. The method returns null instead of
      // a half-filled TypedValue when the theme does not define the attribute.
      return if (context.theme.resolveAttribute(resId, outValue, true)) outValue else null
    }

    /**
     * defaultValue is used only when the attribute is absent. A resolved data value of 0 is
     * returned as 0, not replaced by the default.
     */
    @JvmStatic
    fun resolveThemeInt(context: Context, resId: Int, defaultValue: Int): Int {
      val value = getThemeValue(context, resId)
      val resolved =
        if (value != null) {
          if (value.resourceId != 0) CornerStyle.colorOf(context, value.resourceId) else value.data
        } else {
          null
        }
      return resolved ?: defaultValue
    }

    /**
     * A family of 1 gives a CutCorner. Every other value, 0 and unknown ones alike, gives
     * RoundedCorner(0). Each call creates a new instance.
     */
    @JvmStatic
    fun cornerForFamily(family: Int): CornerStyle {
      if (family != 0) {
        if (family != 1) {
          return RoundedCorner(0)
        }
        return CutCorner()
      }
      return RoundedCorner(0)
    }

    /**
     * Splits a path string into one PathNode per command letter with its numeric parameters.
     * Tracing "M10,20L5-3z": the segments are "M10,20" with [10, 20] and "L5-3" with [5, -3]. The
     * trailing "z" is added by the check after the loop, with no parameters.
     */
    @JvmStatic
    fun parsePathNodes(s: String): Array<PathNode> {
      val list = ArrayList<PathNode>()
      var end = 1
      var start = 0
      // start marks the current command letter and end scans ahead to the next one. Each pass of
      // this loop turns the span between them into one node.
      while (end < s.length) {
        // Advance to the next command letter; 'e' and 'E' belong to exponents.
        while (end < s.length) {
          val c = s[end]
          // A product of two differences is at most zero only when the character lies between the
          // two bounds. This tests for an ASCII letter in either case without calling Character
          // methods.
          if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
            break
          }
          end++
        }
        // Trimming removes every character up to and including the space. Spans made only of
        // whitespace or control characters become empty and are dropped.
        val segment = s.substring(start, end).trim { it <= ' ' }
        if (segment.isNotEmpty()) {
          val params: FloatArray
          // z and Z take no numbers, so their node gets an empty parameter array and their text is
          // never parsed.
          if (segment[0] != 'z' && segment[0] != 'Z') {
            try {
              // A segment cannot hold more numbers than characters, so its length is a safe upper
              // bound. The array is cut down to count afterwards.
              val results = FloatArray(segment.length)
              val length = segment.length
              // Parsing begins at 1 to step over the command letter at index 0.
              var startPosition = 1
              var count = 0
              while (startPosition < length) {
                var endPosition = startPosition
                var afterExponent = false
                var seenDot = false
                var foundEnd = false
                var endsAtSign = false
                // Scans one number. Spaces and commas end it. A minus ends it unless it is the
                // number's first character or follows an exponent marker. A second dot ends it
                // too.
                while (endPosition < segment.length) {
                  val ch = segment[endPosition]
                  val previousWasExponent = afterExponent
                  afterExponent = false
                  when (ch) {
                    ' ', ',' -> foundEnd = true
                    'E', 'e' -> afterExponent = true
                    '-' ->
                      if (endPosition != startPosition && !previousWasExponent) {
                        foundEnd = true
                        endsAtSign = true
                      }
                    '.' ->
                      if (!seenDot) {
                        seenDot = true
                      } else {
                        foundEnd = true
                        endsAtSign = true
                      }
                  }
                  if (foundEnd) {
                    break
                  }
                  endPosition++
                }
                // Separators that come back to back, as in ", ", yield an empty span and add
                // nothing.
                if (startPosition < endPosition) {
                  results[count] = segment.substring(startPosition, endPosition).toFloat()
                  count++
                }
                // A sign or second dot starts the next number right away.
                startPosition = if (endsAtSign) endPosition else endPosition + 1
              }
              // Only the parsed numbers are kept. For "M10,20" the buffer of 6 is cut to [10, 20].
              params = copyFloatPrefix(results, count)
            } catch (e: NumberFormatException) {
              // A malformed number is rethrown with the offending segment quoted, keeping the
              // original exception as the cause.
              throw RuntimeException("error in parsing \"$segment\"", e)
            }
          } else {
            params = FloatArray(0)
          }
          list.add(PathNode(segment[0], params))
        }
        // The command letter that stopped the scan becomes the next segment's start. end moves one
        // past it so the scan does not stop on that same letter again.
        start = end
        end++
      }
      // When the string ends in a single command letter, the loop exits before building its node.
      // This adds it with no parameters. That applies to any letter, not only z.
      if (end - start == 1 && start < s.length) {
        list.add(PathNode(s[start], FloatArray(0)))
      }
      return list.toTypedArray()
    }

    /**
     * Parse errors from parsePathNodes are thrown before the try and so are not wrapped. Only
     * runtime failures while filling the Path are rethrown with the whole input string in the
     * message.
     */
    @JvmStatic
    fun createPathFromPathData(s: String): Path {
      val path = Path()
      val nodes = parsePathNodes(s)
      try {
        PathNode.nodesToPath(nodes, path)
        return path
      } catch (e: RuntimeException) {
        throw RuntimeException("Error in parsing $s", e)
      }
    }

    /**
     * Builds a new array of the same length, with each element made by PathNode's copy
     * constructor.
     */
    @JvmStatic
    fun copyPathData(source: Array<PathNode>): Array<PathNode> =
      Array(source.size) { PathNode(source[it]) }

    /**
     * Compares only the command letters and parameter counts, never the parameter values. So
     * "M0,0L1,1" and "M5,5L9,9" match. A null on either side, even on both, gives false.
     */
    @JvmStatic
    fun pathsShapeEqual(a: Array<PathNode>?, b: Array<PathNode>?): Boolean {
      if (a == null || b == null) return false
      if (a.size != b.size) return false
      for (i in a.indices) {
        val node = a[i]
        val type = node.type
        val other = b[i]
        if (type != other.type || node.params.size != other.params.size) return false
      }
      return true
    }

    /**
     * Builds a draw-node tree from vector data, recursing into nested groups. Path children become
     * PathDrawNodes and group children become GroupDrawNodes. Any other child type is skipped.
     * Each built node is inserted into the target at the same index it has in the source list.
     */
    @JvmStatic
    fun copyVectorGroup(target: GroupDrawNode, source: VectorGroupData) {
      val size = source.children.size
      for (index in 0 until size) {
        val child = source.children[index]
        val node: vector.DrawNode
        if (child is VectorPathData) {
          val pathNode = PathDrawNode()
          // Each copied path property is paired with its own dirty flag (pathDirty, strokeDirty or
          // trimDirty) where one exists, followed by an invalidate on the node.
          node = pathNode
          pathNode.pathData = child.pathData
          pathNode.pathDirty = true
          node.invalidate()
          pathNode.path.setFillType(child.fillType)
          node.invalidate()
          node.invalidate()
          pathNode.fill = child.fill
          node.invalidate()
          pathNode.fillAlpha = child.fillAlpha
          node.invalidate()
          pathNode.stroke = child.stroke
          node.invalidate()
          pathNode.strokeAlpha = child.strokeAlpha
          node.invalidate()
          pathNode.strokeWidth = child.strokeWidth
          pathNode.strokeDirty = true
          node.invalidate()
          pathNode.strokeCap = child.strokeCap
          pathNode.strokeDirty = true
          node.invalidate()
          pathNode.strokeJoin = child.strokeJoin
          pathNode.strokeDirty = true
          node.invalidate()
          pathNode.strokeMiter = child.strokeMiter
          pathNode.strokeDirty = true
          node.invalidate()
          pathNode.trimStart = child.trimStart
          pathNode.trimDirty = true
          node.invalidate()
          pathNode.trimEnd = child.trimEnd
          pathNode.trimDirty = true
          node.invalidate()
          pathNode.trimOffset = child.trimOffset
          pathNode.trimDirty = true
          node.invalidate()
        } else {
          if (child !is VectorGroupData) {
            continue
          }
          // Every transform property (rotation, scale, translation, pivot) sets matrixDirty, and
          // the clip path data sets clipDirty.
          val groupNode = GroupDrawNode()
          node = groupNode
          groupNode.name = child.name
          node.invalidate()
          groupNode.rotation = child.rotation
          groupNode.matrixDirty = true
          node.invalidate()
          groupNode.scaleX = child.scaleX
          groupNode.matrixDirty = true
          node.invalidate()
          groupNode.scaleY = child.scaleY
          groupNode.matrixDirty = true
          node.invalidate()
          groupNode.translationX = child.translationX
          groupNode.matrixDirty = true
          node.invalidate()
          groupNode.translationY = child.translationY
          groupNode.matrixDirty = true
          node.invalidate()
          groupNode.pivotX = child.pivotX
          groupNode.matrixDirty = true
          node.invalidate()
          groupNode.pivotY = child.pivotY
          groupNode.matrixDirty = true
          node.invalidate()
          groupNode.clipPathData = child.clipPathData
          groupNode.clipDirty = true
          node.invalidate()
          // The new group is filled from the child's own children before it is inserted into the
          // target, so the target receives a complete subtree.
          copyVectorGroup(groupNode, child)
        }
        target.insertAt(index, node)
      }
    }

    /**
     * On API 28 and above nothing runs and the method returns false. Below that, a dispatch record
     * kept in a view tag tracks which key codes have been captured, holding weak references to
     * their target views.
     */
    @JvmStatic
    fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
      val field = ViewReflection.cachedField
      val sdk = Build.VERSION.SDK_INT
      var handled = false
      if (sdk < 28) {
        val trackedViews = KeyEventDispatch.trackedViews
        // The record is stored under a fixed tag id on the view, so later calls for the same view
        // reuse it. It is created with every field null.
        var dispatch = view.getTag(2131231126) as KeyEventDispatch?
        if (dispatch == null) {
          dispatch = KeyEventDispatch()
          dispatch.capturedViews = null
          dispatch.capturedKeys = null
          dispatch.lastEvent = null
          view.setTag(2131231126, dispatch)
        }
        val lastEvent = dispatch.lastEvent as Reference<*>?
        if (lastEvent == null || lastEvent.get() !== event) {
          dispatch.lastEvent = WeakReference(event)
          if (dispatch.capturedKeys == null) {
            dispatch.capturedKeys = SparseArray<Any?>()
          }
          val keys = dispatch.capturedKeys as SparseArray<Any?>
          var reference: Reference<*>? = null
          // On key up the captured entry is taken out and removed, so a later key down for that
          // code starts fresh. Other actions only look up the entry and leave it in place.
          if (event.action == 1) {
            val indexOfKey = keys.indexOfKey(event.keyCode)
            if (indexOfKey >= 0) {
              reference = keys.valueAt(indexOfKey) as WeakReference<*>?
              keys.removeAt(indexOfKey)
            }
          }
          if (reference == null) {
            reference = keys.get(event.keyCode) as WeakReference<*>?
          }
          // Any captured entry for the key code marks the event handled, even when its target view
          // has been collected or is no longer attached.
          if (reference != null) {
            val target = reference.get() as View?
            if (target != null && target.isAttachedToWindow) {
              val listeners = target.getTag(2131231127) as ArrayList<*>?
              if (listeners != null) {
                val last = listeners.size - 1
                if (last >= 0) {
                  Outlined.useListener(listeners[last])
                  throw NullPointerException()
                }
              }
            }
            handled = true
          }
        }
      }
      return handled
    }

    /**
     * Maps key down to 2 and key up to 1. Every other action, such as ACTION_MULTIPLE, maps to 0.
     */
    @JvmStatic
    fun classifyKeyAction(event: KeyEvent): Int =
      when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
      }

    /**
     * From API 28 the handler comes from HandlerFactory.createAsync. Below that, the
     * three-argument Handler constructor is looked up by reflection and called with no callback
     * and the flag set to true.
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
      if (Build.VERSION.SDK_INT >= 28) {
        return HandlerFactory.createAsync(looper)
      }
      try {
        val constructor =
          Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType,
          )
        return constructor.newInstance(looper, null, true) as Handler
      } catch (e: IllegalAccessException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        return Handler(looper)
      } catch (e: InstantiationException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        return Handler(looper)
      } catch (e: NoSuchMethodException) {
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        return Handler(looper)
      } catch (e: InvocationTargetException) {
        val cause = e.cause
        if (cause is RuntimeException) {
          throw cause
        } else if (cause is Error) {
          throw cause
        } else {
          throw RuntimeException(cause)
        }
      }
    }

    /**
     * Maps the whole content at the uri into memory, read-only. It returns null when the resolver
     * gives no descriptor or when any IOException occurs; FileNotFoundException counts as one.
     * Other exceptions propagate.
     */
    @JvmStatic
    fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
      val contentResolver = context.contentResolver
      try {
        contentResolver.openFileDescriptor(uri, "r", null).use { fd ->
          if (fd != null) {
            val fis = FileInputStream(fd.fileDescriptor)
            fis.use { inputStream ->
              val channel = inputStream.channel
              val size = channel.size()
              // A mapping made by FileChannel.map stays valid after its channel and stream are
              // closed, so the buffer can be returned from inside both use blocks.
              return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
            }
          } else {
            return null
          }
        }
      } catch (e: IOException) {
        return null
      }
    }

    /**
     * The raw stream is closed in finally whether the copy succeeds, fails or throws. An unknown
     * id makes openRawResource throw before any copying starts.
     */
    @JvmStatic
    fun copyRawResourceToFile(outFile: File, resources: Resources, id: Int): Boolean {
      var rsFd: InputStream? = null
      try {
        rsFd = resources.openRawResource(id)
        return copyStreamToFile(outFile, rsFd)
      } finally {
        closeQuietly(rsFd)
      }
    }

    /**
     * The file is truncated and overwritten, not appended to. The caller still owns the input
     * stream, which is not closed here.
     */
    @JvmStatic
    fun copyStreamToFile(outFile: File, inputStream: InputStream): Boolean {
      // The thread's StrictMode policy is loosened to allow disk writes for this copy. The
      // previous policy is restored in finally on every exit path.
      val oldPolicy = StrictMode.allowThreadDiskWrites()
      var fos: FileOutputStream? = null
      try {
        fos = FileOutputStream(outFile, false)
        val buffer = ByteArray(1024)
        var length: Int
        while (inputStream.read(buffer).also { length = it } != -1) {
          fos.write(buffer, 0, length)
        }
        return true
      } catch (e: IOException) {
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
        return false
      } finally {
        closeQuietly(fos)
        StrictMode.setThreadPolicy(oldPolicy)
      }
    }

    /**
     * Names combine the process and thread ids with a counter, for example ".font1234-5678-0", and
     * up to 100 suffixes are tried. The first file that createNewFile reports as newly made is
     * returned empty. The result is null when there is no cache dir or none of the names could be
     * created.
     */
    @JvmStatic
    fun createTempFontFile(context: Context): File? {
      val cacheDir = context.cacheDir ?: return null
      val prefix = ".font${Process.myPid()}-${Process.myTid()}-"
      for (i in 0..99) {
        val file = File(cacheDir, prefix + i)
        try {
          if (file.createNewFile()) return file
        } catch (e: IOException) {
          // keep trying
        }
      }
      return null
    }

    /**
     * A null argument is allowed. Only IOException is swallowed; runtime exceptions from close
     * still propagate.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
      try {
        closeable?.close()
      } catch (e: IOException) {
        // ignored
      }
    }

    // Bit-level initial estimate refined by two Newton steps.
    @JvmStatic
    fun fastCubeRoot(x: Float): Float {
      // Dividing the float's raw bits by three roughly divides its binary exponent by three, which
      // gives a coarse cube root once the constant offset is added.
      val bits = x.toRawBits()
      val bias = (bits.toLong() and 0x1ffffffffL) / 3L
      var approximation = Float.fromBits(bias.toInt() + 709952852)
      // Each line is Newton's step for a³ = x: a - (a³ - x)/(3a²) simplifies to a - (a - x/a²)/3.
      // When the seed is already exact, for example a = 2 with x = 8, x/a² = 2 and the step leaves
      // it unchanged. For x = 0 each step only scales the seed by 2/3, so the result is not
      // exactly zero.
      approximation -= (approximation - x / (approximation * approximation)) * 0.33333334f
      approximation -= (approximation - x / (approximation * approximation)) * 0.33333334f
      return approximation
    }

    /**
     * min is tested before max. If the bounds are reversed the result can land outside them; for
     * example clampInt(5, 10, 0) returns 10.
     */
    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int = when {
      value < min -> min
      value > max -> max
      else -> value
    }

    /**
     * color2's own alpha is scaled by the given fraction and rounded. With alpha 200 and fraction
     * 0.5, it becomes 100. The recoloured color2 is then passed to ColorMath.composite first, with
     * color1 second.
     */
    @JvmStatic
    fun blendColorAlpha(alpha: Float, color1: Int, color2: Int): Int {
      val alpha1 = Math.round(Color.alpha(color2) * alpha)
      val color2WithAlpha = ColorMath.withAlpha(color2, alpha1)
      return ColorMath.composite(color2WithAlpha, color1)
    }

    /**
     * NaN and the infinities are handled first because toInt would otherwise saturate them to
     * integer limits.
     */
    @JvmStatic
    fun formatRounded(value: Float): String {
      if (value.isNaN()) return "NaN"
      if (value.isInfinite()) return if (value < 0f) "-Infinity" else "Infinity"
      // The scale always comes out as 1, so the factor is 10 and the result keeps one decimal
      // place: 3.14159 becomes 31.4159, truncates to 31 with a fraction of .4159, and prints as
      // 3.1.
      val scale = Math.max(1, 0)
      val factor = 10.0.pow(scale.toDouble()).toFloat()
      var scaledValue = value * factor
      val roundedInt = scaledValue.toInt()
      val fraction = scaledValue - roundedInt
      // Rounding is done by truncating and then checking the fraction. 2.25 scales to 22.5 and
      // rounds up to 2.3. Truncation goes toward zero, so -1.26 gives -12 with a fraction of -0.6,
      // which is not at least 0.5, so it prints -1.2.
      scaledValue = if (fraction >= 0.5f) (roundedInt + 1).toFloat() else roundedInt.toFloat()
      scaledValue /= factor
      return if (scale > 0) scaledValue.toString() else scaledValue.toInt().toString()
    }

    /**
     * Unpacks the offset and the size and adds them. An offset of (10, 20) with a size of (30, 40)
     * gives the bounds left 10, top 20, right 40, bottom 60.
     */
    @JvmStatic
    fun toRectFromOffsetSize(offset: Long, size: Long): Bounds {
      val left = Offsets.x(offset)
      val top = Offsets.y(offset)
      val right = Offsets.x(offset) + Sizes.width(size)
      val bottom = Offsets.y(offset) + Sizes.height(size)
      return Bounds(left, top, right, bottom)
    }

    /**
     * The message goes into the exception unchanged and may itself be null.
     */
    @JvmStatic
    fun checkNotNull(value: Any?, message: String?) {
      if (value == null) {
        throw NullPointerException(message)
      }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean, message: String?) {
      if (!expression) {
        throw IllegalArgumentException(message)
      }
    }

    /**
     * The array alternates key and value, so index should be the even slot where the new key goes.
     * Inserting K, V at 2 into [k0, v0, k1, v1] gives [k0, v0, K, V, k1, v1]. An index past the
     * end makes copyInto throw.
     */
    @JvmStatic
    fun insertPair(keyValuePairs: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
      val result = arrayOfNulls<Any?>(keyValuePairs.size + 2)
      keyValuePairs.copyInto(result, 0, 0, index)
      keyValuePairs.copyInto(result, index + 2, index, keyValuePairs.size)
      result[index] = key
      result[index + 1] = value
      return result
    }

    /**
     * Drops the key at index and the value after it. Index 0 on [k0, v0, k1, v1] leaves [k1, v1].
     * An array shorter than two elements fails when the result array is allocated.
     */
    @JvmStatic
    fun removePair(keyValuePairs: Array<Any?>, index: Int): Array<Any?> {
      val result = arrayOfNulls<Any?>(keyValuePairs.size - 2)
      keyValuePairs.copyInto(result, 0, 0, index)
      keyValuePairs.copyInto(result, index, index + 2, keyValuePairs.size)
      return result
    }

    /**
     * Removes a single element and shifts the tail left by one, so the key/value alignment is not
     * preserved. Index 1 on [a, b, c] gives [a, c].
     */
    @JvmStatic
    fun removeAt(keyValuePairs: Array<Any?>, index: Int): Array<Any?> {
      val result = arrayOfNulls<Any?>(keyValuePairs.size - 1)
      keyValuePairs.copyInto(result, 0, 0, index)
      keyValuePairs.copyInto(result, index, index + 1, keyValuePairs.size)
      return result
    }

    /**
     * Zero passes. Only negative values throw, and the exception carries no message.
     */
    @JvmStatic
    fun checkNotNegative(value: Int) {
      if (value < 0) {
        throw IllegalArgumentException()
      }
    }

    /**
     * Works like Arrays.copyOf. It keeps the first newLength values and pads with 0f when
     * newLength exceeds the source. For example, [1, 2, 3, 0, 0] with 3 becomes [1, 2, 3]. A
     * negative length throws IllegalArgumentException.
     */
    @JvmStatic
    fun copyFloatPrefix(original: FloatArray, newLength: Int): FloatArray {
      if (newLength < 0) {
        throw IllegalArgumentException()
      }
      val oldLength = original.size
      if (oldLength < 0) {
        throw ArrayIndexOutOfBoundsException()
      }
      val copyLength = minOf(newLength, oldLength)
      val result = FloatArray(newLength)
      original.copyInto(result, 0, 0, copyLength)
      return result
    }

    @JvmStatic
    fun withGraphicsLayer(modifier: ElementChain, shape: ClipShape): ElementChain =
      androidx.compose.ui.graphics.a_2.a(modifier, 0.0f, 0.0f, shape, true, 124927)

    /**
     * Returns true when the UI mode manager reports mode type 4 or the package manager reports the
     * leanback feature. Any exception along the way, including a service that is not a
     * UiModeManager, yields false.
     */
    @JvmStatic
    fun isTelevision(context: Context): Boolean =
      runCatching {
        val systemService = context.getSystemService("uimode")
        val manager = systemService as? UiModeManager
        val isTvMode = manager != null && manager.currentModeType == 4
        val hasLeanback = context.packageManager.hasSystemFeature("android.software.leanback")
        isTvMode || hasLeanback
      }.getOrDefault(false)

    @JvmStatic
    fun requestIgnoreBatteryOptimizations(context: Context) {
      // The package: uri aims the direct request at this app only.
      val uri = Uri.parse("package:" + context.packageName)
      val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
      intent.data = uri
      val fallback = Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
      val result = runCatching { context.startActivity(intent.addFlags(268435456)) }
      // Fall back to the general settings list when the direct request cannot be shown.
      if (result.exceptionOrNull() != null) {
        // The fallback launch sits outside runCatching, so a failure here propagates to the
        // caller.
        context.startActivity(fallback.addFlags(268435456))
      }
    }

    @JvmStatic
    fun localServerAddress(port: Int): String {
      val address =
        runCatching {
          val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
          interfaces
            .asSequence()
            .filter(AddressFilters.usableInterface as (NetworkInterface) -> Boolean)
            .flatMap(AddressFilters.interfaceAddresses as (NetworkInterface) -> Sequence<InetAddress>)
            .mapNotNull(AddressFilters.hostAddress as (InetAddress) -> String?)
            .firstOrNull()
        }.getOrNull()
      if (address != null) {
        return "http://$address:$port"
      }
      return "IP 확인 중"
    }

    /**
     * Only runs when the drawable has an enabled elevation overlay. It then sums the Z of every
     * View ancestor, stopping at the first parent that is not a View, such as the view root.
     */
    @JvmStatic
    fun applyParentElevation(view: View, drawable: ShapeDrawable) {
      val overlay = drawable.state.overlayProvider as ElevationOverlay?
      if (overlay != null && overlay.enabled) {
        var parent = view.parent
        var elevation = 0.0f
        while (parent is View) {
          val field = ViewReflection.cachedField
          elevation += ViewElevation.getZ(parent)
          parent = parent.parent
        }
        val state = drawable.state
        // The drawable is updated only when the summed elevation differs from the stored one, so
        // repeated calls with an unchanged hierarchy do no work.
        if (state.parentElevation != elevation) {
          state.parentElevation = elevation
          drawable.updateElevation()
        }
      }
    }

    /**
     * From API 26 the platform tooltip is used. Below that, TooltipHandler's static pending and
     * active handlers are checked against this view before anything changes.
     */
    @JvmStatic
    fun setTooltipText(view: View, text: CharSequence?) {
      if (Build.VERSION.SDK_INT >= 26) {
        TooltipApi26.setTooltipText(view, text)
      } else {
        val pending = TooltipHandler.pendingHandler
        if (pending != null && pending.anchor === view) {
          TooltipHandler.setPendingHandler(null)
        }
        // Null or empty text removes the tooltip: an active tooltip on this view is hidden, and
        // the long-click and hover listeners are cleared. Otherwise a new TooltipHandler is built
        // for the view and is not kept here.
        if (TextUtils.isEmpty(text)) {
          val active = TooltipHandler.activeHandler
          if (active != null && active.anchor === view) {
            active.hide()
          }
          view.setOnLongClickListener(null)
          view.isLongClickable = false
          view.setOnHoverListener(null)
        } else {
          TooltipHandler(view, text)
        }
      }
    }

    @JvmStatic
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun startCancellable(
      block: suspend Continuation<Any?>.() -> Any?,
      receiver: Continuation<Any?>,
      completion: Continuation<Any?>,
    ) {
      // The coroutine is created without interception, then wrapped by its context's interceptor
      // and started with Unit through the cancellable resume path.
      try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(
          Result.success(Unit),
          null,
        )
      } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
      }
    }

    /**
     * Restores or creates a value that survives saved-state restore. Bit 2 of defaults swaps the
     * saver for Savers.AUTO. The registry key is the compound key hash in base 36; a hash of 1295
     * gives "zz". The method reads two remembered slots in a fixed order, holder then update, and
     * that order must not change between compositions.
     */
    @JvmStatic
    fun rememberSaveableValue(
      inputs: Array<Any?>,
      saver: WebRootStorage?,
      init: () -> Any?,
      composer: SlotComposer,
      changed: Int,
      defaults: Int,
    ): Any? {
      var saver = saver
      if ((defaults and 2) != 0) {
        saver = Savers.AUTO
      }
      val compositeKey = composer.compoundKeyHash
      val key = compositeKey.toString(36)
      val activeSaver = saver as WebRootStorage
      val registry = composer.consume(SaveableLocals.localRegistry) as SaveableRegistry?
      var remembered = composer.rememberedValue()
      val empty = ComposerConstants.EMPTY
      var value: Any? = null
      // On first composition the value comes back from the registry through the saver's secondary
      // function when an entry exists. Otherwise init runs. Both results are stored in a new
      // holder together with the current inputs.
      if (remembered === empty) {
        val restored =
          registry?.consumeRestored(key)?.let { (activeSaver.secondary as (Any?) -> Any?)(it) }
        val initial = restored ?: init()
        remembered = SaveableHolder(activeSaver, registry, key, initial, inputs)
        composer.updateRememberedValue(remembered)
      }
      val holder = remembered as SaveableHolder
      // Inputs are compared element by element. When they differ from the holder's, value stays
      // null and init runs again. init also runs on every composition where the holder's value is
      // null.
      if (Arrays.equals(inputs, holder.inputs)) {
        value = holder.value
      }
      if (value == null) {
        value = init()
      }
      // A new update action is remembered when any of the holder, saver, registry, key, value or
      // inputs changed. It is run as a side effect after the composition is applied.
      val anyChanged =
        composer.changedInstance(holder) or composer.changedInstance(activeSaver) or
          composer.changedInstance(registry) or composer.changed(key) or
          composer.changedInstance(value) or composer.changedInstance(inputs)
      var update = composer.rememberedValue()
      if (anyChanged || update === empty) {
        update = SaveableUpdate(holder, activeSaver, registry, key, value, inputs)
        composer.updateRememberedValue(update)
      }
      Effects.sideEffect(update as () -> Unit, composer)
      return value
    }

    /**
     * The onBack slot is compared with changed; the first slot is forced by or-ing in 6. The skip
     * test masks bits 0, 1 and 4 and expects 18, meaning both groups are unchanged and nothing
     * else is set. The callback object is remembered once, while rememberUpdatedState feeds it the
     * latest onBack, so registration does not churn when the lambda changes.
     */
    @JvmStatic
    fun BackPressHandler(enabled: Boolean, onBack: BackPressAction, composer: SlotComposer, changed: Int) {
      var isEnabled = enabled
      composer.startRestartGroup(-361453782)
      val dirty0 = changed or 6
      val dirty =
        if ((changed and 0x30) == 0) dirty0 or (if (composer.changed(onBack)) 32 else 16) else dirty0
      if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val currentOnBack = Effects.rememberUpdatedState(onBack, composer)
        composer.startReplaceGroup(-971159753)
        var remembered = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (remembered === empty) {
          remembered = BackCallback(true, currentOnBack)
          composer.updateRememberedValue(remembered)
        }
        val backCallback = remembered as BackCallback
        composer.endGroup(false)
        composer.startReplaceGroup(-971159481)
        // changedBoolean(true) always receives the same constant, so the enable effect is rebuilt
        // only when the callback instance changes.
        val enabledChanged = composer.changed(backCallback) or composer.changedBoolean(true)
        var enableEffect = composer.rememberedValue()
        if (enabledChanged || enableEffect === empty) {
          enableEffect = EnableCallback(backCallback, true)
          composer.updateRememberedValue(enableEffect)
        }
        val enableAction = enableEffect as () -> Unit
        composer.endGroup(false)
        Effects.sideEffect(enableAction, composer)
        val ownerKey = BackLocals.localOwner
        composer.startReplaceGroup(-2068013981)
        // The dispatcher owner is looked up in order: first the composition local, then the chain
        // of parent views read through tags, then the Context wrapper chain. When all three fail,
        // an IllegalStateException is thrown.
        var owner = composer.consume(BackLocals.localOwner) as BackDispatcherOwner?
        composer.startReplaceGroup(1680121597)
        if (owner == null) {
          val view = composer.consume(LocalView) as View
          owner =
            generateSequence(view, OwnerLookups.parentView as (View) -> View?)
              .mapNotNull(OwnerLookups.tagOwner as (View) -> Any?)
              .firstOrNull() as BackDispatcherOwner?
        }
        composer.endGroup(false)
        if (owner == null) {
          var context: Context? = composer.consume(LocalContext) as Context?
          // Walk the wrapper chain until a dispatcher owner turns up.
          while (true) {
            // An unwrapped Context ends the walk with null, even if that Context would itself
            // qualify as an owner.
            if (context is ContextWrapper) {
              if (context !is BackDispatcherOwner) {
                context = context.baseContext
                continue
              }
            } else {
              context = null
            }
            owner = context as BackDispatcherOwner?
            break
          }
        }
        composer.endGroup(false)
        if (owner == null) {
          throw IllegalStateException(
            "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
          )
        }
        val dispatcher = owner.dispatcher()
        val lifecycleOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwner
        composer.startReplaceGroup(-971159120)
        // Registration is rebuilt when the dispatcher, the lifecycle owner or the callback
        // changes. The disposable effect is keyed on the first two, so a new owner disposes the
        // old observer before adding the new one.
        val keysChanged =
          composer.changed(dispatcher) or composer.changed(lifecycleOwner) or composer.changed(backCallback)
        var effect = composer.rememberedValue()
        if (keysChanged || effect === empty) {
          effect = ObserverEffect(dispatcher, lifecycleOwner, backCallback, 4)
          composer.updateRememberedValue(effect)
        }
        val observer = effect as (Any?) -> Any?
        composer.endGroup(false)
        Effects.disposableEffectTwoKeys(lifecycleOwner, dispatcher, observer, composer)
        isEnabled = true
      }
      val scope = composer.endRestartGroup()
      if (scope != null) {
        scope.updateBlock = BackHandlerRestart(isEnabled, onBack, changed)
      }
    }

    /**
     * Each argument takes three bits of dirty, starting at bit 1, with 2 meaning unchanged and 4
     * meaning changed. The skip test requires all four groups to read unchanged: 2 + 16 + 128 +
     * 1024 = 1170. onRender is passed as the dialog's first argument and is also captured by the
     * content button block.
     */
    @JvmStatic
    fun ShowTitledContent(
      text: String,
      onRender: DialogAction,
      content: ContextAction,
      onClose: DialogAction,
      composer: SlotComposer,
      changed: Int,
    ) {
      composer.startRestartGroup(1611747134)
      var dirty = if ((changed and 14) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
      if ((changed and 112) == 0) {
        dirty = dirty or if (composer.changedInstance(onRender)) 32 else 16
      }
      if ((changed and 896) == 0) {
        dirty = dirty or if (composer.changedInstance(content)) 256 else 128
      }
      if ((changed and 7168) == 0) {
        dirty = dirty or if (composer.changedInstance(onClose)) 2048 else 1024
      }
      if ((dirty and 5851) == 1170 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val scope = ScrollStates.rememberScroll(composer)
        // ((dirty shr 3) and 14) moves onRender's change bits into the callee's first slot. If
        // onRender changed, bit 32 shifted right by 3 becomes 4.
        Components.alertDialog(
          onRender,
          ComposableBlocks.remember(-1164175882, DialogButton(onClose, 3), composer),
          null,
          ComposableBlocks.remember(-1704605388, DialogButtonContent(content, 4, onRender), composer),
          null,
          ScreenSingletons.dialogIcon,
          ComposableBlocks.remember(-367765999, ScrollingText(scope, text, 0), composer),
          null,
          0L,
          0L,
          0L,
          0L,
          0.0f,
          null,
          composer,
          ((dirty shr 3) and 14) or 1772592,
          0,
          16276,
        )
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = RestartCallback(text, onRender, content, onClose, changed)
      }
    }

    /**
     * Hosts content in a separate PopupHost view that is rebuilt whenever the host view or the
     * density changes. viewModel, colorScheme and layout direction changes are pushed into the
     * existing host by the updater, without a rebuild.
     */
    @JvmStatic
    fun ComposeInHostView(
      viewModel: () -> Unit,
      colorScheme: PopupOptions,
      content: ComposableBlock,
      composer: SlotComposer,
      changed: Int,
    ) {
      composer.startRestartGroup(-2032877254)
      var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(viewModel)) 4 else 2) or changed else changed
      if ((changed and 48) == 0) {
        dirty = dirty or if (composer.changed(colorScheme)) 32 else 16
      }
      if ((changed and 384) == 0) {
        dirty = dirty or if (composer.changedInstance(content)) 256 else 128
      }
      if ((dirty and 147) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val hostView = composer.consume(LocalView) as View?
        val density = composer.consume(CompositionLocals.density) as units.DensityInfo?
        val layoutDirection = composer.consume(CompositionLocals.layoutDirection) as units.Direction?
        val parentContext = Effects.rememberParentContext(composer)
        val currentContent = Effects.rememberUpdatedState(content, composer)
        // Empty inputs and defaults 6 make rememberSaveableValue use Savers.AUTO. The random UUID
        // therefore stays the same across recompositions and saved-state restores.
        val boundaryComposableTag =
          rememberSaveableValue(arrayOf<Any?>(), null, PopupIds.randomId, composer, 3072, 6) as UUID?
        val z = composer.changed(hostView) or composer.changed(density)
        var remembered = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (z || remembered === empty) {
          val composeView = PopupHost(
            viewModel, colorScheme, hostView, layoutDirection, density, boundaryComposableTag
          )
          val fullScreenContil = PopupContent(currentContent, 1)
          val composable = ComposableBlock(488261145, fullScreenContil, true)
          val popupView = composeView.view
          // The parent composition context and the content must be set before ensureComposition.
          // The check below rejects a view that has neither a parent reference nor a window.
          popupView.setParentCompositionContext(parentContext)
          popupView.contentState.setValue(composable)
          popupView.shouldCreate = true
          if (popupView.parentContextRef == null && !popupView.isAttachedToWindow) {
            throw IllegalStateException(
              "createComposition requires either a parent reference or the View to be attached" +
                "to a window. Attach the View or call setParentCompositionReference."
            )
          }
          popupView.ensureComposition()
          composer.updateRememberedValue(composeView)
          remembered = composeView
        }
        val composeView = remembered as PopupHost
        val popupChanged = composer.changedInstance(composeView)
        var dispose = composer.rememberedValue()
        if (popupChanged || dispose === empty) {
          // The disposer is keyed on the host instance, so replacing the host disposes the
          // previous one.
          dispose = PopupDisposer(composeView, 0)
          composer.updateRememberedValue(dispose)
        }
        Effects.disposableEffect(composeView, dispose as (Any?) -> Any?, composer)
        // (dirty and 14) == 4 and (dirty and 112) == 32 test the changed bits of viewModel and
        // colorScheme. Either one, or a new host or layout direction, rebuilds the updater.
        val updateChanged =
          composer.changedInstance(composeView) or ((dirty and 14) == 4) or
            ((dirty and 112) == 32) or composer.changed(layoutDirection)
        var update = composer.rememberedValue()
        if (updateChanged || update === empty) {
          update = PopupUpdater(composeView, viewModel, colorScheme, layoutDirection)
          composer.updateRememberedValue(update)
        }
        Effects.sideEffect(update as () -> Unit, composer)
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = TripleRestart(viewModel, colorScheme, content, changed, 3)
      }
    }

    /**
     * Emits one layout node with PopupMeasure's policy and the materialized modifier, then
     * composes content inside it. The node is created on insert and reused otherwise. The applier
     * must be a NodeApplier, otherwise this fails before any node work starts.
     */
    @JvmStatic
    fun ContainerLayout(
      modifier: ElementChain,
      content: ComposableBlock,
      composer: SlotComposer,
      changed: Int,
    ) {
      composer.startRestartGroup(-1177876616)
      var dirty = if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
      if ((changed and 48) == 0) {
        dirty = dirty or if (composer.changedInstance(content)) 32 else 16
      }
      if ((dirty and 19) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val measurePolicy = PopupMeasure.INSTANCE
        val compoundKeyHash = composer.compoundKeyHash
        val localMap = composer.currentLocalMap()
        val materialized = Materializer.materialize(composer, modifier)
        val factory = NodeSetters.CONSTRUCTOR
        // All the shifting reduces to placing ((dirty shr 3) and 14) into the content's slot 0. If
        // the content changed, bit 32 becomes 4 after the final (contentFlags shr 6) and 14.
        val contentFlags = (((((dirty shl 3) and 112) or (((dirty shr 3) and 14) or 384)) shl 6) and 896) or 6
        if (composer.applier !is NodeApplier) {
          Effects.invalidApplier()
          throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.useNode()
        }
        Effects.setNodeProperty(NodeSetters.SET_MEASURE_POLICY, composer, measurePolicy)
        Effects.setNodeProperty(NodeSetters.SET_LOCAL_MAP, composer, localMap)
        val keySetter = NodeSetters.SET_KEY_HASH
        // The composite key hash is written only when the node is new or the stored value differs.
        // The other setters are called on every pass.
        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
          node.NodeUpdates.setCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, keySetter)
        }
        Effects.setNodeProperty(NodeSetters.SET_MODIFIER, composer, materialized)
        content.render(composer, (contentFlags shr 6) and 14)
        // endGroup(true) closes the node group opened by startReusableNode.
        composer.endGroup(true)
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = PairRestartCallback(modifier, content, changed, 5)
      }
    }

    /**
     * Six arguments give six three-bit groups, and the skip test expects each one unchanged: 2 +
     * 16 + 128 + 1024 + 8192 + 65536 = 74898. The card uses the palette's surface colour. Its body
     * block captures every argument and casts the state to BridgeUiState.
     */
    @JvmStatic
    fun ServerItem(
      state: app.model.ServerState,
      serverUrl: String,
      authStatus: String,
      onToggle: ClickAction,
      onSignIn: ContextAction,
      onResetAuth: ContextAction,
      composer: SlotComposer,
      changed: Int,
    ) {
      composer.startRestartGroup(-528292741)
      var dirty = if ((changed and 14) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
      if ((changed and 112) == 0) {
        dirty = dirty or if (composer.changed(serverUrl)) 32 else 16
      }
      if ((changed and 896) == 0) {
        dirty = dirty or if (composer.changed(authStatus)) 256 else 128
      }
      if ((changed and 7168) == 0) {
        dirty = dirty or if (composer.changedInstance(onToggle)) 2048 else 1024
      }
      if ((changed and 0xe000) == 0) {
        dirty = dirty or if (composer.changedInstance(onSignIn)) 16384 else 8192
      }
      if ((changed and 0x70000) == 0) {
        dirty = dirty or if (composer.changedInstance(onResetAuth)) 131072 else 65536
      }
      if ((dirty and 0x5b6db) == 74898 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val colorScheme = (composer.consume(PaletteLocals.localPalette) as Palette).surfaceColor
        val colors = Components.cardColors(colorScheme, composer)
        val colors2 = null
        val border = null
        Components.card(
          colors2, border, colors, null, null,
          ComposableBlocks.remember(
            -691100307,
            BridgeStatusCardContent(serverUrl, authStatus, state as BridgeUiState, onToggle, onSignIn, onResetAuth),
            composer,
          ),
          composer, 196608,
        )
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = WideRestartCallback(
          state, serverUrl, authStatus, onToggle, onSignIn, onResetAuth, changed, 4
        )
      }
    }

    /**
     * No dirty bits are computed and isSkipping is never consulted, so every call rebuilds the
     * card and its content block. The restart block still carries all ten arguments.
     */
    @JvmStatic
    fun FileServerCard(
      serverUrl: String,
      folderLabel: String,
      isInternal: Boolean,
      canPickFolder: Boolean,
      canAddFile: Boolean,
      hasFolder: Boolean,
      fileNames: List<*>,
      onPickFolder: InternalFolderAction,
      onAddFile: FileServerAction,
      onDelete: LauncherCallback,
      composer: SlotComposer,
      changed: Int,
    ) {
      composer.startRestartGroup(1330777928)
      val colorScheme = (composer.consume(PaletteLocals.localPalette) as Palette).surfaceColor
      val colors = Components.cardColors(colorScheme, composer)
      val colors_1 = null
      val border = null
      Components.card(
        colors_1, border, colors, null, null,
        ComposableBlocks.remember(
          -1813639018,
          FileServerCardContent(
            isInternal, serverUrl, folderLabel, fileNames, canPickFolder, onPickFolder, canAddFile,
            onAddFile, hasFolder, onDelete,
          ),
          composer,
        ),
        composer, 196608,
      )
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = FormContentLambda(
          serverUrl, folderLabel, isInternal, canPickFolder, canAddFile, hasFolder, fileNames,
          onPickFolder, onAddFile, onDelete, changed,
        )
      }
    }

    /**
     * With three arguments the unchanged pattern is 2 + 16 + 128 = 146 under the mask 731.
     */
    @JvmStatic
    fun ListItem(state: ExtraConfig, serverUrl: String, onToggle: ClickAction, composer: SlotComposer, changed: Int) {
      composer.startRestartGroup(-1637085530)
      var dirty = if ((changed and 14) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
      if ((changed and 112) == 0) {
        dirty = dirty or if (composer.changed(serverUrl)) 32 else 16
      }
      if ((changed and 896) == 0) {
        dirty = dirty or if (composer.changedInstance(onToggle)) 256 else 128
      }
      if ((dirty and 731) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val colorScheme = (composer.consume(PaletteLocals.localPalette) as Palette).surfaceColor
        val colors = Components.cardColors(colorScheme, composer)
        val colors1 = null
        val border = null
        Components.card(
          colors1, border, colors, null, null,
          ComposableBlocks.remember(884088692, ListItemContent(serverUrl, state, onToggle), composer),
          composer, 196608,
        )
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = TripleRestart(state, serverUrl, onToggle, changed, 2)
      }
    }

    /**
     * Same four-argument skip pattern as InfoRow (1170). The card body receives both URLs, the
     * broker config and the toggle.
     */
    @JvmStatic
    fun MqttItem(
      state: BrokerConfig,
      mqttUrl: String,
      registerUrl: String,
      onToggle: ClickAction,
      composer: SlotComposer,
      changed: Int,
    ) {
      composer.startRestartGroup(-1147373901)
      var dirty = if ((changed and 14) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
      if ((changed and 112) == 0) {
        dirty = dirty or if (composer.changed(mqttUrl)) 32 else 16
      }
      if ((changed and 896) == 0) {
        dirty = dirty or if (composer.changed(registerUrl)) 256 else 128
      }
      if ((changed and 7168) == 0) {
        dirty = dirty or if (composer.changedInstance(onToggle)) 2048 else 1024
      }
      if ((dirty and 5851) == 1170 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val colorScheme = (composer.consume(PaletteLocals.localPalette) as Palette).surfaceColor
        val colors = Components.cardColors(colorScheme, composer)
        val colors1 = null
        val border = null
        Components.card(
          colors1, border, colors, null, null,
          ComposableBlocks.remember(-29266523, CardContent(mqttUrl, registerUrl, state, onToggle, 1), composer),
          composer, 196608,
        )
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = RestartCallback(state, mqttUrl, registerUrl, onToggle, changed, 3)
      }
    }

    /**
     * Follows the same four-argument skip check and surface-coloured card layout as MqttItem. The
     * body block receives onClick first, then the three texts.
     */
    @JvmStatic
    fun InfoRow(
      title: String,
      description: String,
      buttonText: String,
      onClick: () -> Unit,
      composer: SlotComposer,
      changed: Int,
    ) {
      composer.startRestartGroup(-1261405708)
      var dirty = if ((changed and 14) == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
      if ((changed and 112) == 0) {
        dirty = dirty or if (composer.changed(description)) 32 else 16
      }
      if ((changed and 896) == 0) {
        dirty = dirty or if (composer.changed(buttonText)) 256 else 128
      }
      if ((changed and 7168) == 0) {
        dirty = dirty or if (composer.changedInstance(onClick)) 2048 else 1024
      }
      if ((dirty and 5851) == 1170 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val colorScheme = (composer.consume(PaletteLocals.localPalette) as Palette).surfaceColor
        val colors = Components.cardColors(colorScheme, composer)
        val colors1 = null
        val border = null
        Components.card(
          colors1, border, colors, null, null,
          ComposableBlocks.remember(946736742, CardContent(onClick, title, description, buttonText), composer),
          composer, 196608,
        )
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = RestartCallback(title, description, buttonText, onClick, changed, 4)
      }
    }

    /**
     * Two arguments give the unchanged pattern 2 + 16 = 18 under the mask 91. The reset effect is
     * remembered per scroll state, and the launched effect is keyed on text, so it restarts
     * whenever the shown text changes. onDismiss serves as both the dialog's first argument and
     * its button action.
     */
    @JvmStatic
    fun ActionButton(text: String, onDismiss: () -> Unit, composer: SlotComposer, changed: Int) {
      composer.startRestartGroup(-482177903)
      var dirty = if ((changed and 14) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
      if ((changed and 112) == 0) {
        dirty = dirty or if (composer.changedInstance(onDismiss)) 32 else 16
      }
      if ((dirty and 91) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val scope = ScrollStates.rememberScroll(composer)
        composer.startReplaceableGroup(473386760)
        val z = composer.changed(scope)
        var it = composer.rememberedValue()
        if (z || it === ComposerConstants.EMPTY) {
          it = ScrollResetEffect(scope, null)
          composer.updateRememberedValue(it)
        }
        val presentationSavPrefs = it as Function2<Any?, Any?, Any?>
        composer.endGroup(false)
        Effects.launchedEffect(presentationSavPrefs, composer, text)
        Components.alertDialog(
          onDismiss,
          ComposableBlocks.remember(660548937, DialogButton(onDismiss, 4), composer),
          null,
          null,
          null,
          ScreenSingletons.actionIcon,
          ComposableBlocks.remember(76444580, ScrollingText(scope, text, 1), composer),
          null,
          0L,
          0L,
          0L,
          0L,
          0.0f,
          null,
          composer,
          ((dirty shr 3) and 14) or 1769520,
          0,
          16284,
        )
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = PairRestartCallback(changed, 4, text, onDismiss)
      }
    }

    /**
     * With no arguments, a zero changed value lets the whole screen skip while the composer is
     * skipping. Every remembered slot below sits in its own replaceable group with a fixed key,
     * and that order must stay stable across recompositions.
     */
    @JvmStatic
    fun MainScreen(changed: Int, composer: SlotComposer) {
      composer.startRestartGroup(1756523889)
      if (changed == 0 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val context = composer.consume(LocalContext) as Context
        // The two preference stores and the web root storage are built again on each recomposition
        // rather than remembered.
        val bridgePrefs = PreferenceStore(context, 0)
        val mqttPrefs = PreferenceStore(context, 1)
        val webRoot = WebRootStorage(context)
        composer.startReplaceableGroup(-1473083947)
        val z = composer.changed(context)
        var it = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        val policy = Sentinel.structuralPolicy
        if (z || it === empty) {
          // The initial crash message comes from PendingDialogs. A non-null value later makes the
          // titled dialog show.
          it = Effects.mutableStateOf(PendingDialogs.initialMessage(context), policy)
          composer.updateRememberedValue(it)
        }
        val crashMessage = it as StateValue
        composer.endGroup(false)
        // The collected log list is only a key: when it or the context changes, logText is rebuilt
        // from InputSources.describe(context), not from the list itself.
        val logLines = Effects.collectAsState(InputSources.flow, composer).value as List<*>?
        composer.startReplaceableGroup(-1473079443)
        val z2 = composer.changed(logLines) or composer.changed(context)
        var it2 = composer.rememberedValue()
        if (z2 || it2 === empty) {
          it2 = InputSources.describe(context)
          composer.updateRememberedValue(it2)
        }
        val logText = it2 as String
        composer.endGroup(false)
        val bridgeState = Effects.collectAsState(WebConfigStore.flow, composer)
        val mqttState = Effects.collectAsState(BrokerConfigStore.flow, composer)
        val webState = Effects.collectAsState(ExtraConfigStore.flow, composer)
        // Each URL is looked up again when the context or its service's enabled flag changes, so
        // toggling a service refreshes its shown address. The ports are 8088, 1883, 8089 and 8090.
        // The 8089 address is keyed on the broker flag.
        val value2 = (bridgeState.value as WebConfig).enabled
        composer.startReplaceableGroup(-1473070727)
        val z4 = composer.changed(context) or composer.changedBoolean(value2)
        var it5 = composer.rememberedValue()
        if (z4 || it5 === empty) {
          it5 = localServerAddress(8088)
          composer.updateRememberedValue(it5)
        }
        val bridgeUrl = it5 as String
        composer.endGroup(false)
        val value4 = (mqttState.value as BrokerConfig).enabled
        composer.startReplaceableGroup(-1473066669)
        val z5 = composer.changed(context) or composer.changedBoolean(value4)
        var it6 = composer.rememberedValue()
        if (z5 || it6 === empty) {
          it6 = localServerAddress(1883)
          composer.updateRememberedValue(it6)
        }
        val mqttUrl = it6 as String
        composer.endGroup(false)
        val value6 = (mqttState.value as BrokerConfig).enabled
        composer.startReplaceableGroup(-1473062405)
        val z6 = composer.changed(context) or composer.changedBoolean(value6)
        var it7 = composer.rememberedValue()
        if (z6 || it7 === empty) {
          it7 = localServerAddress(8089)
          composer.updateRememberedValue(it7)
        }
        val registerUrl = it7 as String
        composer.endGroup(false)
        val value8 = (webState.value as ExtraConfig).enabled
        composer.startReplaceableGroup(-1473058317)
        val z7 = composer.changed(context) or composer.changedBoolean(value8)
        var it8 = composer.rememberedValue()
        if (z7 || it8 === empty) {
          it8 = localServerAddress(8090)
          composer.updateRememberedValue(it8)
        }
        val webUrl = it8 as String
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473054294)
        val z8 = composer.changed(context)
        var it9 = composer.rememberedValue()
        if (z8 || it9 === empty) {
          // Worked out once per context: false below API 23, otherwise true while the app is not
          // exempt from battery optimizations. A change made later in settings shows up only when
          // the context changes.
          val needsExemption: Boolean
          if (Build.VERSION.SDK_INT < 23) {
            needsExemption = false
          } else {
            val powerManager = context.getSystemService("power") as PowerManager
            needsExemption = !powerManager.isIgnoringBatteryOptimizations(context.packageName)
          }
          it9 = needsExemption
          composer.updateRememberedValue(it9)
        }
        val needsBatteryExemption = it9 as Boolean
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473051395)
        val z9 = composer.changed(context)
        var it10 = composer.rememberedValue()
        if (z9 || it10 === empty) {
          // Treated as granted below API 33. From 33 it is granted when the permission check
          // returns 0. The state can later be changed by the permission result handler.
          val allowed =
            Build.VERSION.SDK_INT < 33 ||
              CornerStyle.permissionStatus(context, "android.permission.POST_NOTIFICATIONS") == 0
          it10 = Effects.mutableStateOf(allowed, policy)
          composer.updateRememberedValue(it10)
        }
        val notificationsAllowed = it10 as StateValue
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473048243)
        // The tab, log flag, refresh counter and auth counter states are created once and are
        // never re-keyed.
        var tabSlot = composer.rememberedValue()
        if (tabSlot === empty) {
          tabSlot = Effects.mutableStateOf(0, policy)
          composer.updateRememberedValue(tabSlot)
        }
        val tab = tabSlot as StateValue
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473046511)
        var showLogSlot = composer.rememberedValue()
        if (showLogSlot === empty) {
          showLogSlot = Effects.mutableStateOf(false, policy)
          composer.updateRememberedValue(showLogSlot)
        }
        val showLog = showLogSlot as StateValue
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473044435)
        var refreshSlot = composer.rememberedValue()
        if (refreshSlot === empty) {
          refreshSlot = Effects.mutableStateOf(0, policy)
          composer.updateRememberedValue(refreshSlot)
        }
        val refreshCounter = refreshSlot as StateValue
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473042579)
        var authCounterSlot = composer.rememberedValue()
        if (authCounterSlot === empty) {
          authCounterSlot = Effects.mutableStateOf(0, policy)
          composer.updateRememberedValue(authCounterSlot)
        }
        val authCounter = authCounterSlot as StateValue
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473040496)
        var tickSlot = composer.rememberedValue()
        if (tickSlot === empty) {
          tickSlot = Effects.mutableIntStateOf(0)
          composer.updateRememberedValue(tickSlot)
        }
        val tick = tickSlot as IntStateValue
        composer.endGroup(false)
        val value9 = intValueOfState(refreshCounter)
        composer.startReplaceableGroup(-1473038673)
        // Entries, label and flag from WebRootStorage are reloaded whenever this counter's value
        // changes.
        val e5 = composer.changedInt(value9)
        var fileNamesSlot = composer.rememberedValue()
        if (e5 || fileNamesSlot === empty) {
          fileNamesSlot = webRoot.listFileNames()
          composer.updateRememberedValue(fileNamesSlot)
        }
        val fileNames = fileNamesSlot as List<*>
        composer.endGroup(false)
        val value10 = (refreshCounter.value as Number).toInt()
        composer.startReplaceableGroup(-1473035952)
        val e6 = composer.changedInt(value10)
        var folderLabelSlot = composer.rememberedValue()
        if (e6 || folderLabelSlot === empty) {
          folderLabelSlot = webRoot.getDisplayPath()
          composer.updateRememberedValue(folderLabelSlot)
        }
        val folderLabel = folderLabelSlot as String?
        composer.endGroup(false)
        val value11 = (refreshCounter.value as Number).toInt()
        composer.startReplaceableGroup(-1473032670)
        val e7 = composer.changedInt(value11)
        var isInternalSlot = composer.rememberedValue()
        if (e7 || isInternalSlot === empty) {
          isInternalSlot = webRoot.useInternalStorage()
          composer.updateRememberedValue(isInternalSlot)
        }
        val isInternal = isInternalSlot as Boolean
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473029123)
        val recomputeTreePicker = composer.changed(context)
        var treePickerSlot = composer.rememberedValue()
        if (recomputeTreePicker || treePickerSlot === empty) {
          // A picker is offered only when some activity resolves its intent and the device is not
          // detected as a television.
          treePickerSlot =
            Intent("android.intent.action.OPEN_DOCUMENT_TREE").resolveActivity(context.packageManager) != null &&
              !isTelevision(context)
          composer.updateRememberedValue(treePickerSlot)
        }
        val treePickerAvailable = treePickerSlot as Boolean
        composer.endGroup(false)
        composer.startReplaceableGroup(-1473025797)
        val recomputeFilePicker = composer.changed(context)
        var filePickerSlot = composer.rememberedValue()
        if (recomputeFilePicker || filePickerSlot === empty) {
          val getContent = Intent("android.intent.action.GET_CONTENT")
          getContent.type = "*/*"
          getContent.addCategory("android.intent.category.OPENABLE")
          filePickerSlot =
            getContent.resolveActivity(context.packageManager) != null && !isTelevision(context)
          composer.updateRememberedValue(filePickerSlot)
        }
        val filePickerAvailable = filePickerSlot as Boolean
        composer.endGroup(false)
        val permissionContract = ResultContract(2)
        composer.startReplaceableGroup(-1473019326)
        val it13 = composer.changed(notificationsAllowed)
        var id2 = composer.rememberedValue()
        // The permission result handler is rebuilt whenever the notificationsAllowed state object
        // changes.
        if (it13 || id2 === empty) {
          id2 = ResultHandler(notificationsAllowed, 1)
          composer.updateRememberedValue(id2)
        }
        val onNotificationResult = id2 as (Any?) -> Any?
        composer.endGroup(false)
        val notificationLauncher =
          CornerStyle.rememberLauncher(permissionContract, onNotificationResult, composer, 8)
        val folderContract = ResultContract(1)
        // The folder and file callbacks are built on each composition and both receive the refresh
        // counter.
        val onFolderPicked = LauncherCallback(webRoot, refreshCounter, 2)
        val folderLauncher = CornerStyle.rememberLauncher(folderContract, onFolderPicked, composer, 8)
        val activityContract = ResultContract(3)
        composer.startReplaceableGroup(-1473006545)
        var id3 = composer.rememberedValue()
        // The auth result handler is remembered once and captures authCounter.
        if (id3 === empty) {
          id3 = ResultHandler(authCounter, 0)
          composer.updateRememberedValue(id3)
        }
        val onAuthResult = id3 as (Any?) -> Any?
        composer.endGroup(false)
        val authLauncher = CornerStyle.rememberLauncher(activityContract, onAuthResult, composer, 56)
        val tabValue: Int = stateAsInt(tab)
        val bridgeOn: Boolean = (bridgeState.value as WebConfig).enabled
        val authCount: Int = (authCounter.value as Number).toInt()
        composer.startReplaceableGroup(-1473003153)
        var tickerSlot = composer.rememberedValue()
        if (tickerSlot === empty) {
          tickerSlot = CounterEffect(tab, tick, null)
          composer.updateRememberedValue(tickerSlot)
        }
        val ticker = tickerSlot as Function2<Any?, Any?, Any?>
        composer.endGroup(false)
        val effectContext = composer.parentContext.effectContext()
        // The ticker restarts whenever the tab, the bridge's enabled flag or the auth counter
        // changes.
        val keysChanged =
          composer.changed(tabValue) or composer.changed(bridgeOn) or composer.changed(authCount)
        var tickerTaskSlot = composer.rememberedValue()
        if (keysChanged || tickerTaskSlot === empty) {
          tickerTaskSlot = LaunchedTask(effectContext, ticker)
          composer.updateRememberedValue(tickerTaskSlot)
        }
        val tickerTask = tickerTaskSlot as LaunchedTask
        val authCountForStatus = (authCounter.value as Number).toInt()
        val value13 = (bridgeState.value as WebConfig).enabled
        val tickForStatus = tick.intValue()
        composer.startReplaceableGroup(-1472998162)
        // The token status is recomputed when the auth counter, the bridge flag or the tick changes,
        // so the remaining time refreshes on each tick.
        val statusChanged =
          composer.changedInt(authCountForStatus) or composer.changedBoolean(value13) or
            composer.changedInt(tickForStatus)
        var authStatusSlot = composer.rememberedValue()
        if (statusChanged || authStatusSlot === empty) {
          val sharedPrefs = bridgePrefs.preferences
          val accessToken = sharedPrefs.getString("st_access_token", "")
          val access = (accessToken ?: "").trim()
          val refreshToken = sharedPrefs.getString("st_refresh_token", "")
          val refresh = (refreshToken ?: "").trim()
          val expiresAt = sharedPrefs.getLong("st_expires_at", 0L)
          // A status needs non-blank access and refresh tokens and a positive expiry; anything
          // else gives the unauthenticated label. Time left at or below 0 gives the expired label,
          // under 600000 ms (ten minutes) the expiring-soon label, and otherwise whole minutes,
          // truncated. For example, 1,500,000 ms shows 25.
          if (!access.isBlank() && !refresh.isBlank() && expiresAt > 0L) {
            val remainingMs = expiresAt - System.currentTimeMillis()
            authStatusSlot =
              if (remainingMs <= 0L) {
                "만료됨"
              } else if (remainingMs < 600000L) {
                "곧 만료됨"
              } else {
                TimeUnit.MILLISECONDS.toMinutes(remainingMs).toString() + "분 남음"
              }
          } else {
            authStatusSlot = "미인증"
          }
          composer.updateRememberedValue(authStatusSlot)
        }
        val authStatus = authStatusSlot as String
        composer.endGroup(false)
        val contentContract = ResultContract(0)
        val onFilePicked = LauncherCallback(webRoot, refreshCounter, 1)
        val fileLauncher = CornerStyle.rememberLauncher(contentContract, onFilePicked, composer, 8)
        val topBar = ScreenSingletons.topBar
        val value14 = 1337512450
        // Every remembered value, state and launcher above goes to MainContent in one block. Its
        // argument order must match MainContent's constructor.
        val content =
          ComposableBlocks.remember(
            value14,
            MainContent(
              tab,
              bridgeUrl,
              authStatus,
              bridgeState,
              bridgePrefs,
              context,
              authLauncher,
              authCounter,
              mqttUrl,
              registerUrl,
              mqttState,
              mqttPrefs,
              webUrl,
              webState,
              webRoot,
              folderLabel,
              isInternal,
              treePickerAvailable,
              filePickerAvailable,
              fileNames,
              folderLauncher,
              refreshCounter,
              fileLauncher,
              needsBatteryExemption,
              notificationsAllowed,
              notificationLauncher,
              showLog,
            ),
            composer,
          )
        ScaffoldLayout.scaffold(
          null,
          topBar,
          null,
          null,
          null,
          0,
          0L,
          0L,
          null,
          content,
          composer,
          805306416,
        )
        composer.startReplaceableGroup(-1472716054)
        // The log dialog is composed only while showLog is true, and its dismiss action is
        // remembered once.
        if (showLog.value as Boolean) {
          composer.startReplaceableGroup(-1472713336)
          var id4 = composer.rememberedValue()
          if (id4 === empty) {
            id4 = DismissAction(showLog, 3)
            composer.updateRememberedValue(id4)
          }
          val dismissLog = id4 as () -> Unit
          composer.endGroup(false)
          // Passing 48 fills ActionButton's second three-bit group, so ActionButton skips its own
          // changedInstance check for onDismiss. text is still compared.
          ActionButton(logText, dismissLog, composer, 48)
        }
        composer.endGroup(false)
        // The crash dialog is composed only while the message state is non-null. Its two
        // DialogActions share the context and the state and differ only in their mode argument, 0
        // or 1.
        val crashText = crashMessage.value as String?
        if (crashText != null) {
          ShowTitledContent(
            crashText,
            DialogAction(context, crashMessage, 0),
            ContextAction(context, 5, crashText),
            DialogAction(context, crashMessage, 1),
            composer,
            0,
          )
        }
      }
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        restartScope.updateBlock = MainRestart(changed)
      }
    }
  }

  /**
   * The four abstract callbacks are left to subclasses; no code in the companion calls them.
   */
  abstract fun onCancelled()

  /**
   * immediate is passed along with the typeface, which may be null.
   */
  abstract fun onTypefaceReady(typeface: Typeface?, immediate: Boolean)

  abstract fun onError(reason: Int)

  abstract fun onResultReady(result: Any?)
}
