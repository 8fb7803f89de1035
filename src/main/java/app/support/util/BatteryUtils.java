/*
 * Static helpers for an Android app whose methods write no shared state. Permission results are
 * split into granted and denied lists, then passed to a host activity's queued tasks and, when all
 * were granted, to its no-argument methods annotated with the request code, found by reflection up
 * the class chain. Many small methods build a one-entry Bundle and hand it to one of seven
 * category hooks that all end in logBundleValues; thin wrappers forward unchanged. The rest covers
 * focus-search rectangle tests, blocking Glide loads feeding WallpaperManager, fastjson generic
 * parsing, a polygon inset Path builder, Calendar day-boundary arithmetic whose counts go through
 * convertMillis, and battery, process-name and operator reads.
 */
package app.support.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.base.BaseActivity;
import androidx.core.content.ContextCompat;
import util2.Converters;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import app.common.WallpaperFitTransformation;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import math.MathUtils;
import androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback;
import pub.devrel.easypermissions.AfterPermissionGranted;
import app.settings.DebugPrefs;
import app.template.CollageTemplate;
import app.template.ProductInfo2;
import app.themeicon.DebugFlags;
import com.bumptech.glide.RequestBuilder;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import app.widget.util.FloatPoint;
import app.widget.util.AlbumInfo;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Declared abstract and holding only static members, so it is used through the class name and is
 * not instantiated directly.
 */
public abstract class BatteryUtils {
   public static final String[] EMPTY_STRINGS = new String[0];
   public static final byte[] PROFILE_MAGIC_PRO = new byte[]{112, 114, 111, 0};
   public static final byte[] PROFILE_MAGIC_PRM = new byte[]{112, 114, 109, 0};

   // Splits the results into granted and denied, runs pending tasks and the methods annotated for the request code.
   public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... objects) {
      ArrayList<String> granted = new ArrayList<>();
      ArrayList<String> denied = new ArrayList<>();
      // grantResults is read at the same index as permissions, so it must be at least as long. A
      // value of 0 is PackageManager.PERMISSION_GRANTED and any other value counts as denied.
      for (int i = 0; i < permissions.length; i++) {
         String permission = permissions[i];
         if (grantResults[i] == 0) {
            granted.add(permission);
         } else {
            denied.add(permission);
         }
      }

      // Each extra object is handled on its own. An object that implements
      // OnRequestPermissionsResultCallback is cast to BaseActivity, so any other implementer
      // throws ClassCastException.
      for (Object object : objects) {
         if (!granted.isEmpty() && object instanceof OnRequestPermissionsResultCallback) {
            // Queued tasks run whenever at least one permission was granted, even if others were
            // denied. They run in list order, null entries are skipped, and the list is left as it
            // is afterwards.
            ArrayList<Runnable> tasks = ((BaseActivity) (OnRequestPermissionsResultCallback) object).tasks;
            if (tasks.size() != 0) {
               for (Runnable task : tasks) {
                  if (task != null) {
                     task.run();
                  }
               }
            }
         }

         // Any denial, even alongside grants, hands the denied list to the host activity's own
         // check.
         if (!denied.isEmpty() && object instanceof OnRequestPermissionsResultCallback) {
            ((BaseActivity) (OnRequestPermissionsResultCallback) object).checkMeizuSecurity(denied);
         }

         // Annotated methods run only when every requested permission was granted. An empty
         // permissions array leaves both lists empty, so neither tasks nor methods run.
         if (!granted.isEmpty() && denied.isEmpty()) {
            Class<?> hostClass = object.getClass();
            boolean isHasViews;
            // A class whose simple name ends in an underscore and that implements the
            // AndroidAnnotations HasViews interface is treated as a generated subclass, so the
            // scan starts at its superclass. When that library is absent, forName throws and the
            // class is scanned as it is.
            if (object.getClass().getSimpleName().endsWith("_")) {
               try {
                  isHasViews = Class.forName("org.androidannotations.api.view.HasViews").isInstance(object);
               } catch (ClassNotFoundException e) {
                  isHasViews = false;
               }
            } else {
               isHasViews = false;
            }

            if (isHasViews) {
               hostClass = hostClass.getSuperclass();
            }

            // Walks every superclass up to Object and checks the methods declared at each level,
            // so private annotated methods in parent classes are found too.
            for (; hostClass != null; hostClass = hostClass.getSuperclass()) {
               for (Method method : hostClass.getDeclaredMethods()) {
                  AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                  if (annotation != null && annotation.value() == requestCode) {
                     // A matching method must take no parameters. Otherwise the whole dispatch
                     // aborts with a RuntimeException, and methods not yet reached are skipped.
                     if (method.getParameterTypes().length > 0) {
                        throw new RuntimeException("Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
                     }

                     try {
                        // setAccessible lets private and package-private annotated methods be
                        // called. Reflection failures, including exceptions thrown inside the
                        // method, are only logged, so one failing method does not stop the rest.
                        if (!method.isAccessible()) {
                           method.setAccessible(true);
                        }

                        method.invoke(object);
                     } catch (IllegalAccessException e) {
                        Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                     } catch (InvocationTargetException e) {
                        Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Maps the clicked view's id to a source label. The lock button, widget download, video use
    * button and both wallpaper buttons have their own labels, while the theme use button and every
    * other view share "set_theme". For the lock button the bundle gets params_reward_ad_source =
    * "value_source_lock_btn".
    */
   public static void putRewardSourceForView(View view, Bundle params) {
      String source = "";
      if (view.getId() != R.id.theme_use_btn) {
         if (view.getId() == R.id.theme_set_lock_btn) {
            source = "lock_btn";
         } else if (view.getId() == R.id.theme_download_widget_btn) {
            source = "widget_download";
         } else if (view.getId() == R.id.use_btn_video) {
            source = "set_icon";
         } else if (view.getId() == R.id.tv_wallpaper_set) {
            source = "set_wallpaper";
         } else if (view.getId() == R.id.tv_lock_wallpaper_set) {
            source = "lock_wallpaper";
         } else {
            source = "set_theme";
         }
      } else {
         source = "set_theme";
      }

      params.putString("params_reward_ad_source", "value_source_" + source);
   }

   /**
    * Builds the type BaseRes<cls> for fastjson, so the generic payload inside BaseRes is created
    * as cls rather than a plain JSON object. Parsing uses the global parser config and the default
    * feature set with no extra features. Parser exceptions are not caught here.
    */
   public static BaseRes parseBaseRes(Class cls, String json) {
      ParameterizedTypeImpl type = new ParameterizedTypeImpl(new Class[]{cls}, null, BaseRes.class);
      Feature[] features = new Feature[0];
      TimeZone timeZone = JSON.defaultTimeZone;
      return (BaseRes) JSON.parseObject(json, type, ParserConfig.global, JSON.DEFAULT_PARSER_FEATURE, features);
   }

   /**
    * Works like parseBaseRes but for List<cls>, so each element is built as cls. The result comes
    * back as a raw List.
    */
   public static List parseList(Class cls, String json) {
      ParameterizedTypeImpl type = new ParameterizedTypeImpl(new Class[]{cls}, null, List.class);
      Feature[] features = new Feature[0];
      TimeZone timeZone = JSON.defaultTimeZone;
      return (List) JSON.parseObject(json, type, ParserConfig.global, JSON.DEFAULT_PARSER_FEATURE, features);
   }

   /**
    * Tries AppOpsManager.permissionToOpCode by reflection on API 23 and above. A reflection
    * failure, a pre-23 device or a negative result falls back to a fixed table that knows only
    * RECORD_AUDIO and CAMERA. Every other permission then yields -1.
    */
   public static int getOpCodeForPermission(String permission) {
      int opCode;
      if (Build.VERSION.SDK_INT >= 23) {
         try {
            Method method = AppOpsManager.class.getMethod("permissionToOpCode", String.class);
            opCode = (Integer) method.invoke(AppOpsManager.class, permission);
         } catch (Exception e) {
            opCode = -1;
         }
      } else {
         opCode = -1;
      }

      if (opCode < 0) {
         int fallback = -1;
         if (TextUtils.equals(permission, "android.permission.RECORD_AUDIO")) {
            fallback = 27;
         } else if (TextUtils.equals(permission, "android.permission.CAMERA")) {
            fallback = 26;
         }
         opCode = fallback;
      }

      return opCode;
   }

   /**
    * Returns a new array one longer than the input, with WRITE_EXTERNAL_STORAGE last: {CAMERA}
    * becomes {CAMERA, WRITE_EXTERNAL_STORAGE}. The input is not changed, and the permission is
    * added again if it is already present. Arrays.copyOf keeps the runtime type String[], so the
    * cast back succeeds although the local is typed Object[].
    */
   public static final String[] appendStoragePermission(String[] permissions) {
      int length = permissions.length;
      Object[] result = Arrays.copyOf(permissions, length + 1);
      result[length] = "android.permission.WRITE_EXTERNAL_STORAGE";
      return (String[]) result;
   }

   /**
    * Combines putRewardSourceForView and logRewardEvent, so the bundle carries a single
    * params_reward_ad_source entry.
    */
   public static void logRewardSource(View view) {
      Bundle params = new Bundle();
      putRewardSourceForView(view, params);
      logRewardEvent(params);
   }

   /**
    * The key is params_reward_dialog_source_ plus the source, and the value is passed as given:
    * source "home" with value "open" gives params_reward_dialog_source_home = "open". The four
    * methods below build the same bundle.
    */
   public static void logRewardDialogSource(String source, String value) {
      Bundle params = new Bundle();
      params.putString("params_reward_dialog_source_".concat(source), value);
      logRewardEvent(params);
   }

   public static void trackRewardDialogSource(String source, String value) {
      Bundle params = new Bundle();
      params.putString("params_reward_dialog_source_".concat(source), value);
      logRewardEvent(params);
   }

   public static void reportRewardDialogSource(String source, String value) {
      Bundle params = new Bundle();
      params.putString("params_reward_dialog_source_".concat(source), value);
      logRewardEvent(params);
   }

   public static void recordRewardDialogSource(String source, String value) {
      Bundle params = new Bundle();
      params.putString("params_reward_dialog_source_".concat(source), value);
      logRewardEvent(params);
   }

   public static void sendRewardDialogSource(String source, String value) {
      Bundle params = new Bundle();
      params.putString("params_reward_dialog_source_".concat(source), value);
      logRewardEvent(params);
   }

   /**
    * The reason is prefixed, so "timeout" is stored as params_unlock_fail =
    * "value_unlock_fail_timeout". logAdLoadError and logError forward here.
    */
   public static void logUnlockFail(String reason) {
      Bundle params = new Bundle();
      params.putString("params_unlock_fail", "value_unlock_fail_" + reason);
      logRewardEvent(params);
   }

   /**
    * Turns every bundle value into text with String.valueOf, so a null value becomes "null", and
    * skips a null bundle. Bundle.get is the untyped getter, so values of any type are accepted.
    */
   public static void logBundleValues(Bundle params) {
      if (params != null) {
         Map<String, Object> extras = new HashMap<>();
         for (String key : params.keySet()) {
            extras.put(key, String.valueOf(params.get(key)));
         }
      }
   }

   /**
    * Each of the seven category hooks from here to logDialogEvent fetches the application
    * singleton and casts it to MyIconBaseApplication before passing the bundle to logBundleValues.
    * The cast throws ClassCastException if the instance is of another type.
    */
   public static void logRewardEvent(Bundle params) {
      MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
      logBundleValues(params);
   }

   public static void logSettingEvent(Bundle params) {
      MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
      logBundleValues(params);
   }

   public static void logUserEvent(Bundle params) {
      MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
      logBundleValues(params);
   }

   public static void logSubscribeEvent(Bundle params) {
      MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
      logBundleValues(params);
   }

   public static void logThemeEvent(Bundle params) {
      MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
      logBundleValues(params);
   }

   public static void logWidgetEvent(Bundle params) {
      MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
      logBundleValues(params);
   }

   public static void logDialogEvent(Bundle params) {
      MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
      logBundleValues(params);
   }

   /**
    * Decides whether rect1 should beat rect2 as the next focus target from source, moving in a
    * View.FOCUS_* direction (17 left, 33 up, 66 right, 130 down). rect1 can win only when it
    * overlaps source's beam and rect2 does not.
    */
   public static boolean isBetterFocusCandidate(int direction, Rect source, Rect rect1, Rect rect2) {
      boolean isCandidate1InDirection = isOverlappingInDirection(direction, source, rect1);
      boolean isBestCandidateInDirection = isOverlappingInDirection(direction, source, rect2);
      if (!isBestCandidateInDirection && isCandidate1InDirection) {
         int direction1;
         switch (direction) {
            case 17:
               direction1 = source.left < rect2.right ? 0 : 1;
               break;
            case 33:
               direction1 = source.top < rect2.bottom ? 0 : 1;
               break;
            case 66:
               direction1 = source.right > rect2.left ? 0 : 1;
               break;
            case 130:
               direction1 = source.bottom > rect2.top ? 0 : 1;
               break;
            default:
               throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
         }

         // direction1 is 0 when rect2 is not fully past source's leading edge, for example with
         // FOCUS_UP when source.top < rect2.bottom. An out-of-beam rect2 that is not clearly ahead
         // loses at once.
         if (direction1 == 0) {
            return true;
         }

         // For left and right moves the beam test decides. For up and down, rect1 wins only if its
         // gap is smaller than the distance to rect2's far edge: with source top 100, rect1 bottom
         // 50 and rect2 top 40, the gap of 50 beats max(1, 60).
         if (direction != 17 && direction != 66) {
            int distanceToPossibility = getDistanceInDirection(direction, source, rect1);
            int proj1;
            int proj2;
            switch (direction) {
               case 17:
                  proj1 = source.left;
                  proj2 = rect2.left;
                  break;
               case 33:
                  proj1 = source.top;
                  proj2 = rect2.top;
                  break;
               case 66:
                  proj1 = rect2.right;
                  proj2 = source.right;
                  break;
               case 130:
                  proj1 = rect2.bottom;
                  proj2 = source.bottom;
                  break;
               default:
                  throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }

            return distanceToPossibility < Math.max(1, proj1 - proj2);
         }

         return true;
      }

      return false;
   }

   public static void logLoadSignInfoFail(String reason) {
      Bundle params = new Bundle();
      params.putString("params_load_sign_info_fail", "value_load_sign_info_fail_" + reason);
      logUserEvent(params);
   }

   /**
    * Beam test: horizontal moves need the vertical spans to overlap, and vertical moves need the
    * horizontal spans to overlap. Shared edges count, so rects that touch at y = 100 overlap.
    */
   public static boolean isOverlappingInDirection(int direction, Rect source, Rect dest) {
      switch (direction) {
         case 17:
         case 66:
            return dest.bottom >= source.top && dest.top <= source.bottom;
         case 33:
         case 130:
            return dest.right >= source.left && dest.left <= source.right;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
   }

   /**
    * The value joins theme and reason with underscores and adds a fixed _4100 suffix: theme "sea"
    * and reason "2" give "sea_2_4100". The success variant below has no suffix.
    */
   public static void logLoadThemeFailed(String theme, String reason) {
      Bundle params = new Bundle();
      params.putString("load_theme_failed", theme + "_" + reason + "_4100");
      logThemeEvent(params);
   }

   public static void logLoadThemeSuccess(String theme, String detail) {
      Bundle params = new Bundle();
      params.putString("load_theme_success", theme + "_" + detail);
      logThemeEvent(params);
   }

   /**
    * Relies on the declaration order of AlbumInfo. Ordinals 0 to 2 become a CollageTemplate
    * holding the folder path; ordinal 3 takes the name of the first file listed in the directory; others
    * get a plain template. listFiles order is unspecified, so which file is first depends on the
    * file system. A missing path, a non-directory or an empty directory marks the template
    * invalid.
    */
   public static ProductInfo2 createTemplate(AlbumInfo kind, String path) {
      int ordinal = kind.ordinal();
      ProductInfo2 template;
      if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
         if (ordinal != 3) {
            template = new ProductInfo2();
         } else {
            template = new ProductInfo2();
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
               File[] files = file.listFiles();
               if (files != null && files.length > 0) {
                  template.productName = files[0].getName();
               } else {
                  template.enabled = false;
               }
            } else {
               template.enabled = false;
            }
         }
      } else {
         CollageTemplate pathTemplate = new CollageTemplate();
         template = pathTemplate;
         pathTemplate.folderPath = path;
      }
      return template;
   }

   /**
    * The key is the prefix plus the source and the value is empty, so the event is identified by
    * its key alone. The two similar methods below follow the same pattern.
    */
   public static void logWxLoginDialog(String source) {
      Bundle params = new Bundle();
      params.putString("wx_login_dialog_".concat(source), "");
      logUserEvent(params);
   }

   /**
    * Rasterizes at the drawable's intrinsic size, and createBitmap throws IllegalArgumentException
    * if either size is zero or negative. -1 is PixelFormat.OPAQUE, so an opaque picture gets the
    * alpha-less RGB_565 config and any other picture gets ARGB_8888.
    */
   public static Bitmap pictureToBitmap(PictureDrawable drawable) {
      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
            drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(bitmap);
      // Bounds are set before draw so that the picture fills the whole bitmap.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable.draw(canvas);
      return bitmap;
   }

   public static void logWxLoginButton(String source) {
      Bundle params = new Bundle();
      params.putString("wx_dialog_login_btn_".concat(source), "");
      logUserEvent(params);
   }

   // Serializes a DOM node and its children back to markup.
   public static String nodeToString(Node node) {
      String nodeName = node.getNodeName();
      // Type 4 is Node.CDATA_SECTION_NODE. Its value is wrapped back in a CDATA marker.
      if (4 == node.getNodeType()) {
         return "<![CDATA[" + node.getNodeValue() + "]]>";
      }
      // Other nodes whose names start with "#" (text, comment, document) yield an empty string.
      // Their text reaches the output only through the parent's getTextContent.
      if (nodeName.startsWith("#")) {
         return "";
      }
      StringBuffer buffer = new StringBuffer("<");
      buffer.append(nodeName);
      NamedNodeMap attributes = node.getAttributes();
      if (attributes != null) {
         for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            buffer.append(' ');
            buffer.append(attribute.getNodeName());
            buffer.append("=\"");
            buffer.append(attribute.getNodeValue());
            buffer.append("\"");
         }
      }
      // A childless element's getTextContent is empty, so it is normally written self-closed, as
      // "<b/>" followed by a newline.
      NodeList childNodes = node.getChildNodes();
      if (childNodes.getLength() == 0) {
         String textContent = node.getTextContent();
         if (textContent != null && !"".equals(textContent)) {
            buffer.append(textContent);
            buffer.append("</");
            buffer.append(nodeName);
            buffer.append('>');
         } else {
            buffer.append("/>\n");
         }
      } else {
         buffer.append(">\n");
         // Child markup takes precedence over text. If any child produced markup, text nodes among
         // the children are dropped. Only when none did is the element's full text content
         // written, so <a>hi</a> becomes "<a>", a newline, then "hi</a>".
         boolean hasChildMarkup = false;
         for (int i = 0; i < childNodes.getLength(); i++) {
            String child = nodeToString(childNodes.item(i));
            if (!"".equals(child)) {
               buffer.append(child);
               hasChildMarkup = true;
            }
         }
         if (!hasChildMarkup) {
            String textContent = node.getTextContent();
            if (textContent != null) {
               buffer.append(textContent);
            }
         }
         buffer.append("</");
         buffer.append(nodeName);
         buffer.append('>');
      }
      return buffer.toString();
   }

   public static void logWxLoginSuccess(String source) {
      Bundle params = new Bundle();
      params.putString("wx_login_suc_".concat(source), "");
      logUserEvent(params);
   }

   public static void logDaySignDialog(String source) {
      Bundle params = new Bundle();
      params.putString("params_day_sign_dialog", "value_day_sign_dialog_".concat(source));
      logUserEvent(params);
   }

   /**
    * Integer mean of the points, with sums truncated by int division: (0,0), (3,0) and (0,4) give
    * (1,1). An empty list throws ArithmeticException, elements must be Point, and very large
    * coordinates can overflow the int sums.
    */
   public static Point centroid(ArrayList points) {
      Point point = new Point(0, 0);
      for (int i = 0; i < points.size(); i++) {
         point.x += ((Point) points.get(i)).x;
         point.y += ((Point) points.get(i)).y;
      }
      point.x /= points.size();
      point.y /= points.size();
      return point;
   }

   public static void logThemeDetailPage(String source) {
      Bundle params = new Bundle();
      params.putString("page", "theme_detail_page_" + source);
      logThemeEvent(params);
   }

   /**
    * On API 23 and above the manager comes from ContextCompat; below that, from the battery
    * service name.
    */
   public static int getBatteryLevel(Context context) {
      BatteryManager manager;
      if (Build.VERSION.SDK_INT >= 23) {
         manager = androidx.core.content.ContextCompat.getSystemService(context, BatteryManager.class);
      } else {
         manager = (BatteryManager) context.getSystemService("batterymanager");
      }
      int level = 0;
      if (manager != null) {
         try {
            // Property 4 is BATTERY_PROPERTY_CAPACITY, a percentage. If the call throws, 0 is
            // returned at once without trying the broadcast.
            level = manager.getIntProperty(4);
         } catch (Exception e) {
            return level;
         }
      } else {
         level = 0;
      }
      // Falls back to the sticky battery broadcast.
      if (level <= 0) {
         try {
            Intent intent = context.getApplicationContext()
                  .registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            // Scales the broadcast's level by its scale: level 45 of scale 50 gives 90. A null
            // sticky intent throws inside the try, and the level stays as it was.
            level = intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 1);
         } catch (Exception e) {
         }
      }
      return level;
   }

   public static void logSignFail(String reason) {
      Bundle params = new Bundle();
      params.putString("params_sign_fail", "value_sign_fail_" + reason);
      logUserEvent(params);
   }

   // Converts milliseconds to the unit; days are rounded up unless roundDown is set.
   public static int convertMillis(long millis, boolean roundDown, TimeUnit unit) {
      // Unit values other than SECONDS, MINUTES and HOURS, including MILLISECONDS and DAYS, fall
      // to the day branch.
      switch (unit) {
         case SECONDS:
            return (int) (millis / 1000L);
         case MINUTES:
            return (int) (millis / 1000.0F / 60.0F);
         case HOURS:
            return (int) (millis / 1000.0F / 60.0F / 60.0F);
         default: {
            // Days are counted from whole hours. 50 hours gives 2 plus 1 for the leftover 2 hours,
            // so 3, or 2 when roundDown is set. 48 hours gives 2 either way, and 23 hours gives 1
            // unless rounded down.
            int hours = (int) (millis / 1000.0F / 60.0F / 60.0F);
            int extraDay = !roundDown ? (hours % 24 == 0 ? 0 : 1) : 0;
            return hours / 24 + extraDay;
         }
      }
   }

   public static void logThemeDetailShow(String theme, String source) {
      Bundle params = new Bundle();
      params.putString("params_theme_detail_show", Converters.concatFourStrings("value_theme_detail_show_", theme, "_", source));
      logUserEvent(params);
   }

   /**
    * Moves the date to 23:59:59.990 of its day when endOfDay is set, otherwise to 00:00:00.000. It
    * then measures either the time left until that end or the time elapsed since that start, and
    * negative spans become 0. endOfDay is also passed as roundDown, so remaining days are
    * truncated while elapsed days round up. At 20:30 with HOURS, the end-of-day count is 3.
    */
   public static int timeUntilDayBoundary(boolean endOfDay, Date date, TimeUnit unit) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      calendar.set(11, endOfDay ? 23 : 0);
      calendar.set(12, endOfDay ? 59 : 0);
      calendar.set(13, !endOfDay ? 0 : 59);
      calendar.set(14, endOfDay ? 990 : 0);
      Date time = calendar.getTime();
      long currentTimeMillis = System.currentTimeMillis();
      return Math.max(0,
            convertMillis(endOfDay ? Math.max(0L, time.getTime() - currentTimeMillis)
                  : Math.max(0L, currentTimeMillis - time.getTime()), endOfDay, unit));
   }

   /**
    * Loads through loadBitmap, re-encodes as lossless PNG (the quality of 100 is ignored for PNG)
    * and hands the bytes to WallpaperManager as a stream. On API 24 and above the result comes
    * from the g_2 calls and must be positive; below that, setStream returning normally counts as
    * success. An exception, or a null or recycled bitmap, yields false.
    */
   public static boolean setWallpaperStream(AppCompatActivity activity, String path) {
      Bitmap bitmap = loadBitmap(activity, path);
      if (bitmap != null && !bitmap.isRecycled()) {
         ByteArrayOutputStream output = new ByteArrayOutputStream();
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
         ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
         WallpaperManager manager = WallpaperManager.getInstance(activity);
         try {
            int result;
            if (Build.VERSION.SDK_INT >= 24) {
               com.google.android.gms.internal.ads.g_2.n(manager);
               result = com.google.android.gms.internal.ads.g_2.c(manager, input);
            } else {
               manager.setStream(input);
               result = 1;
            }
            if (result > 0) {
               return true;
            }
         } catch (Exception e) {
         }
      }
      return false;
   }

   // Builds the outline moved inward by half the inset, optionally with rounded corners.
   public static Path buildInsetPath(ArrayList points, Point center, Point offset, int inset, int cornerRadius) {
      // Points are taken to lie in a 1020 by 1020 space. The matrix scales them by (1020 -
      // 2*margin)/1020, shifts them right by margin and down by about the same amount, and so
      // shrinks the shape into a box inset by margin on each side. With inset 20, margin is 10 and
      // (1020,1020) lands at about (1010,1010).
      int halfInset = inset / 2;
      int margin = halfInset + 0;
      float width = 1020;
      float scale = (width - margin * 2 * 1.0F) / width;
      float height = 1020;
      Matrix matrix = new Matrix();
      ArrayList mapped = new ArrayList<>();
      matrix.reset();
      matrix.postScale(scale, scale);
      matrix.postTranslate(margin, (int) ((height - scale * height) / 2.0F));
      for (int index = 0; index < points.size(); index++) {
         // Null input points are dropped here, so the later null checks on mapped never match. The
         // shape and the center are then shifted by -offset.
         if (points.get(index) != null) {
            mapped.add(FloatPoint.mapPoint((Point) points.get(index), matrix));
         }
      }
      Point mappedCenter = FloatPoint.mapPoint(center, matrix);
      for (int index = 0; index < mapped.size(); index++) {
         if (mapped.get(index) != null) {
            ((Point) mapped.get(index)).offset(-offset.x, -offset.y);
         }
      }
      mappedCenter.offset(-offset.x, -offset.y);
      ArrayList insetPoints = new ArrayList<>();
      // For each vertex, the edges to its neighbours are written as lines a*x + b*y + c = 0, with
      // a = 1/dx and b = 1/dy. The expression is 0 at current, and at previous it is 1 - 1 = 0.
      // Neighbours wrap around, so vertex 0 pairs with the last point.
      for (int index = 0; index < mapped.size(); index++) {
         if (mapped.get(index) != null) {
            Point current = (Point) mapped.get(index);
            Point previous;
            findPrevious: {
               if (index == 0) {
                  int size = mapped.size();
                  do {
                     if (--size < 0) {
                        previous = null;
                        break findPrevious;
                     }
                  } while (mapped.get(size) == null);
                  previous = (Point) mapped.get(size);
               } else {
                  previous = (Point) mapped.get(index - 1);
               }
            }
            Point next;
            if (index == mapped.size() - 1) {
               next = (Point) mapped.get(0);
            } else {
               int nextIndex = index + 1;
               if (mapped.get(nextIndex) == null) {
                  next = (Point) mapped.get(0);
               } else {
                  next = (Point) mapped.get(nextIndex);
               }
            }
            int prevX = previous.x;
            int curX = current.x;
            float dxPrev = prevX - curX;
            float invDxPrev = 1.0F / dxPrev;
            int curY = current.y;
            int prevY = previous.y;
            float invDyPrev = 1.0F / (curY - prevY);
            float curYf = curY * 1.0F;
            float curXf = curX * 1.0F;
            float prevOffset = curYf / (prevY - curY) - curXf / dxPrev;
            float dxNext = next.x - curX;
            float invDxNext = 1.0F / dxNext;
            int nextY = next.y;
            float invDyNext = 1.0F / (curY - nextY);
            float nextOffset = curYf / (nextY - curY) - curXf / dxNext;
            double halfInsetD = halfInset;
            // Dividing the line expression by sqrt(a*a + b*b) gives a signed distance, so norm is
            // the value the expression takes halfInset away from the line. The sign of the
            // expression at the center picks the side. Setting the expression equal to the shift
            // moves each edge halfInset toward the center. A center whose value falls within the
            // tiny thresholds gets sign 0 and no shift.
            double prevNorm = Math.sqrt(invDyPrev * invDyPrev + invDxPrev * invDxPrev) * halfInsetD;
            float prevCenterX = mappedCenter.x * invDxPrev;
            double prevSide = mappedCenter.y * invDyPrev + prevCenterX + prevOffset;
            float prevShift = (float) (prevNorm * (prevSide > 1e-13 ? 1 : prevSide < -1e-12 ? -1 : 0));
            double nextNorm = Math.sqrt(invDyNext * invDyNext + invDxNext * invDxNext) * halfInsetD;
            float nextCenterX = mappedCenter.x * invDxNext;
            double nextSide = mappedCenter.y * invDyNext + nextCenterX + nextOffset;
            float prevLine = prevShift - prevOffset;
            float nextLine = (float) (nextNorm * (nextSide > 1e-13 ? 1 : nextSide < -1e-12 ? -1 : 0)) - nextOffset;
            int previousX = previous.x;
            int currentX = current.x;
            float insetX;
            float insetY;
            // Vertical or horizontal edges make a or b infinite, so those cases place the vertex
            // directly. A vertical previous edge fixes x at halfInset from current toward next's
            // side, a horizontal edge fixes y the same way, and only the remaining coordinate
            // comes from a shifted line.
            if (previousX == currentX) {
               insetX = next.x > currentX ? currentX + halfInset : currentX - halfInset;
               int currentY = current.y;
               if (currentY == next.y) {
                  insetY = previous.y < currentY ? currentY - halfInset : currentY + halfInset;
               } else {
                  insetY = (nextLine - invDxNext * insetX) / invDyNext;
               }
            } else {
               int currentY = current.y;
               int previousY = previous.y;
               if (currentY == previousY) {
                  insetY = next.y < currentY ? currentY - halfInset : currentY + halfInset;
                  if (next.x == currentX) {
                     insetX = previousX > currentX ? currentX + halfInset : currentX - halfInset;
                  } else {
                     insetX = (nextLine - invDyNext * insetY) / invDxNext;
                  }
               } else if (next.x == currentX) {
                  insetX = previousX > currentX ? currentX + halfInset : currentX - halfInset;
                  insetY = (prevLine - invDxPrev * insetX) / invDyPrev;
               } else {
                  if (currentY == next.y) {
                     insetY = previousY < currentY ? currentY - halfInset : currentY + halfInset;
                  } else {
                     // In the general case the vertex is the intersection of the two shifted
                     // lines, solved for y first, with x then taken from the previous edge's line.
                     insetY = (nextLine / invDxNext - prevLine / invDxPrev) / (invDyNext / invDxNext - invDyPrev / invDxPrev);
                  }
                  insetX = (prevLine - invDyPrev * insetY) / invDxPrev;
               }
            }
            // Coordinates are truncated to int, so each inset vertex can sit up to a pixel off the
            // exact intersection.
            insetPoints.add(new Point((int) insetX, (int) insetY));
         }
      }
      Path path = new Path();
      // A zero radius draws straight edges between the inset vertices in order and closes back to
      // the first.
      if (cornerRadius == 0) {
         for (int index = 0; index < insetPoints.size(); index++) {
            if (index == 0) {
               path.moveTo(((Point) insetPoints.get(index)).x, ((Point) insetPoints.get(index)).y);
            } else {
               path.lineTo(((Point) insetPoints.get(index)).x, ((Point) insetPoints.get(index)).y);
            }
         }
         path.close();
      } else {
         ArrayList cornerPoints = new ArrayList<>();
         ArrayList arcCenters = new ArrayList<>();
         ArrayList arcRadii = new ArrayList<>();
         ArrayList arcAngles = new ArrayList<>();
         // For rounded corners each vertex is replaced by an arc. Its start and end lie on the
         // edges toward the previous and next vertex, at cornerRadius from the corner.
         for (int index = 0; index < insetPoints.size(); index++) {
            if (insetPoints.get(index) != null) {
               Point start = new Point();
               Point end = new Point();
               Point corner = (Point) insetPoints.get(index);
               Point previous;
               findPrevious: {
                  if (index == 0) {
                     int size = insetPoints.size();
                     do {
                        if (--size < 0) {
                           previous = null;
                           break findPrevious;
                        }
                     } while (insetPoints.get(size) == null);
                     previous = (Point) insetPoints.get(size);
                  } else {
                     previous = (Point) insetPoints.get(index - 1);
                  }
               }
               Point next;
               if (index == insetPoints.size() - 1) {
                  next = (Point) insetPoints.get(0);
               } else {
                  int nextIndex = index + 1;
                  if (insetPoints.get(nextIndex) == null) {
                     next = (Point) insetPoints.get(0);
                  } else {
                     next = (Point) insetPoints.get(nextIndex);
                  }
               }
               float dxPrev = previous.x - corner.x;
               float dyPrev = previous.y - corner.y;
               float prevLength = (float) Math.sqrt(dyPrev * dyPrev + dxPrev * dxPrev);
               float dxNext = next.x - corner.x;
               float dyNext = next.y - corner.y;
               float nextLength = (float) Math.sqrt(dyNext * dyNext + dxNext * dxNext);
               float shorter;
               if (prevLength < nextLength) {
                  shorter = prevLength;
               } else {
                  shorter = nextLength;
               }
               // cornerRadius is reassigned when it exceeds half the shorter adjacent edge, and
               // the smaller value carries over to every later corner. Edges of 30 and 80 cut a
               // radius of 20 down to 15, both here and for all remaining corners.
               if (cornerRadius > shorter / 2.0F) {
                  cornerRadius = (int) shorter / 2;
               }
               int cornerX = corner.x;
               start.x = (int) ((previous.x - cornerX) * cornerRadius / prevLength + cornerX);
               int cornerY = corner.y;
               start.y = (int) ((previous.y - cornerY) * cornerRadius / prevLength + cornerY);
               int nextBaseX = corner.x;
               end.x = (int) ((next.x - nextBaseX) * cornerRadius / nextLength + nextBaseX);
               int nextBaseY = corner.y;
               end.y = (int) ((next.y - nextBaseY) * cornerRadius / nextLength + nextBaseY);
               FloatPoint endPoint = new FloatPoint(end);
               FloatPoint startPoint = new FloatPoint(start);
               FloatPoint cornerPoint = new FloatPoint(corner);
               FloatPoint arcCenter = new FloatPoint();
               FloatPoint toEnd = new FloatPoint();
               toEnd.x = endPoint.x - cornerPoint.x;
               toEnd.y = endPoint.y - cornerPoint.y;
               FloatPoint toStart = new FloatPoint();
               float toStartX = toStart.x = startPoint.x - cornerPoint.x;
               float toStartY = toStart.y = startPoint.y - cornerPoint.y;
               // When the corner's edges are axis-aligned, the arc center is the opposite corner
               // of the box spanned by start and end. Other corners derive the center from the two
               // edge slopes through MathUtils.interpolate.
               if (toEnd.x == 0.0F && toStartY == 0.0F) {
                  arcCenter.x = startPoint.x;
                  arcCenter.y = endPoint.y;
               } else if (toEnd.y == 0.0F && toStartX == 0.0F) {
                  arcCenter.x = endPoint.x;
                  arcCenter.y = startPoint.y;
               } else {
                  float endY = endPoint.y;
                  float cornerYf = cornerPoint.y;
                  float cornerXf = cornerPoint.x;
                  float endX = endPoint.x;
                  float endSlope = (endY - cornerYf) / (cornerXf - endX);
                  float startY = startPoint.y;
                  float startX = startPoint.x;
                  float startSlope = (startY - cornerYf) / (cornerXf - startX);
                  if (cornerXf == endX) {
                     arcCenter.y = endY;
                     arcCenter.x = MathUtils.interpolate(endY, startPoint.y, startSlope, startX);
                  } else if (cornerXf == startX) {
                     arcCenter.y = startY;
                     arcCenter.x = MathUtils.interpolate(startY, endPoint.y, endSlope, endX);
                  } else {
                     arcCenter.x = MathUtils.interpolate(arcCenter.y = (endY * endSlope + (startX - endX - startY * startSlope)) / (endSlope - startSlope), startPoint.y, startSlope, startX);
                  }
               }
               FloatPoint startCopy = new FloatPoint(start);
               float radiusX = startCopy.x - arcCenter.x;
               float radiusY = startCopy.y - arcCenter.y;
               // The radius is the distance from the center to start. The start angle is measured
               // with FloatPoint.angleBetween from a point one unit right of the center, which
               // lies on the positive x axis. The sweep is measured from start to end.
               float radius = (float) Math.sqrt(radiusY * radiusY + radiusX * radiusX);
               float rightX = arcCenter.x + 1.0F;
               float centerY = arcCenter.y;
               double startAngle = FloatPoint.angleBetween(new FloatPoint(rightX, centerY), new FloatPoint(start), arcCenter);
               double sweepAngle = FloatPoint.angleBetween(new FloatPoint(start), new FloatPoint(end), arcCenter);
               // cornerPoints holds two entries per corner (start at 2i, end at 2i+1), and
               // arcAngles holds two per corner (start angle, sweep). The drawing loop relies on
               // this pairing.
               cornerPoints.add(start);
               cornerPoints.add(end);
               arcCenters.add(arcCenter);
               arcRadii.add(Float.valueOf(radius));
               arcAngles.add(Double.valueOf(startAngle));
               arcAngles.add(Double.valueOf(sweepAngle));
            }
            // Runs after each corner and always moves to the first corner's start point, where the
            // outline begins.
            path.moveTo(((Point) cornerPoints.get(0)).x, ((Point) cornerPoints.get(0)).y);
         }
         // Path.arcTo without forceMoveTo joins the current point to each arc's start with a
         // straight line, and that line is the straight edge between corners. The angles pass
         // through a String to turn Double into float.
         for (int index = 0; index < arcAngles.size(); index += 2) {
            int cornerIndex = index / 2;
            float left = ((FloatPoint) arcCenters.get(cornerIndex)).x - (Float) arcRadii.get(cornerIndex);
            float top = ((FloatPoint) arcCenters.get(cornerIndex)).y - (Float) arcRadii.get(cornerIndex);
            float centerX = ((FloatPoint) arcCenters.get(cornerIndex)).x;
            float right = (Float) arcRadii.get(cornerIndex) + centerX;
            float arcCenterY = ((FloatPoint) arcCenters.get(cornerIndex)).y;
            float bottom = (Float) arcRadii.get(cornerIndex) + arcCenterY;
            RectF oval = new RectF(left, top, right, bottom);
            float startAngle = Float.valueOf(((Double) arcAngles.get(index)).toString());
            int sweepIndex = index + 1;
            path.arcTo(oval, startAngle, Float.valueOf(((Double) arcAngles.get(sweepIndex)).toString()).floatValue());
            path.lineTo(((Point) cornerPoints.get(sweepIndex)).x, ((Point) cornerPoints.get(sweepIndex)).y);
         }
         // Closing back to the first start point finishes the last edge. With no points at all,
         // cornerPoints is empty and get(0) throws IndexOutOfBoundsException.
         path.lineTo(((Point) cornerPoints.get(0)).x, ((Point) cornerPoints.get(0)).y);
         path.close();
      }
      return path;
   }

   /**
    * Writes the surrounding text and selection into the EditorInfo extras under the androidx
    * EditorInfoCompat key names, creating the extras bundle if it is absent. The text is copied
    * into a SpannableStringBuilder, which keeps its spans, and null text is stored as null.
    * cursorPos goes to the selection head key and anchorPos to the selection end key.
    */
   public static void setSurroundingText(EditorInfo editorInfo, CharSequence surroundingText, int cursorPos, int anchorPos) {
      if (editorInfo.extras == null) {
         editorInfo.extras = new Bundle();
      }

      SpannableStringBuilder ssb = surroundingText != null ? new SpannableStringBuilder(surroundingText) : null;
      editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", ssb);
      editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", cursorPos);
      editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", anchorPos);
   }

   // In debug builds a stored operator can override the SIM's one.
   public static String getNetworkOperator(Context context) {
      try {
         // "phone" is Context.TELEPHONY_SERVICE. getNetworkOperator gives the MCC followed by the
         // MNC, or the result is null when the manager is missing. Any exception in the method
         // returns null.
         TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
         String networkOperator;
         if (manager != null) {
            networkOperator = manager.getNetworkOperator();
         } else {
            networkOperator = null;
         }
         if (DebugFlags.enabled) {
            String debugOperator = DebugPrefs.getInstance(context).getString("k_no", null);
            LogHelper.log("CountryUtil", "debug input network operator:" + debugOperator);
            if (!TextUtils.isEmpty(debugOperator)) {
               // The stored value is cut to its first three characters, so this path returns only
               // the MCC. A value shorter than three characters throws; the exception is printed
               // and the real operator is kept.
               try {
                  networkOperator = debugOperator.substring(0, 3);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
         LogHelper.log("CountryUtil", "current mcc:" + networkOperator);
         return networkOperator;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * On API 29 and above with either of two brand names from DeviceModelManager, the image is
    * loaded directly at original size with transformation mode 0; elsewhere loadBitmap chooses the
    * mode. The blocking Glide get means this must run off the main thread. The set result must be
    * positive, and any later exception leaves false.
    */
   public static boolean setWallpaper(BaseActivity activity, String path) {
      String brand = DeviceModelManager.getModel().getDeviceName();
      boolean success = false;
      Bitmap bitmap;
      if (Build.VERSION.SDK_INT >= 29 && (TextUtils.equals("huawei", brand) || TextUtils.equals("honor", brand))) {
         bitmap = null;
         try {
            RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap().dontAnimate().override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            request = request.load(path);
            bitmap = request.transform(new WallpaperFitTransformation(activity, 0)).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
         } catch (Exception e) {
         }
      } else {
         bitmap = loadBitmap(activity, path);
      }
      if (bitmap != null && !bitmap.isRecycled()) {
         WallpaperManager manager = WallpaperManager.getInstance(activity);
         try {
            int result;
            if (Build.VERSION.SDK_INT >= 24) {
               result = com.google.android.gms.internal.ads.g_2.b(manager, bitmap);
            } else {
               manager.setBitmap(bitmap);
               result = 1;
            }
            // Suggests the bitmap's own size as the wallpaper size and sets both offset steps to
            // 0. These calls run even when the result is not positive.
            manager.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
            manager.setWallpaperOffsetSteps(0.0F, 0.0F);
            if (result > 0) {
               success = true;
            }
         } catch (Exception e) {
         }
      }
      return success;
   }

   /**
    * Reads the process command line from a path built from "proc", the pid and "cmdline" with the
    * platform separator. The file holds NUL-separated text, and the char buffer is NUL beyond what
    * was read. trim strips leading and trailing characters up to space, NUL included. A missing
    * file or a read error returns the empty string.
    */
   public static String getProcessName() {
      int myPid = android.os.Process.myPid();
      String separator;
      File file = new File("proc" + (separator = File.separator) + myPid + separator + "cmdline");
      String name = "";
      if (file.exists() && file.isFile()) {
         BufferedReader reader = null;
         try {
            FileInputStream stream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(stream));
            char[] buffer = new char[1024];
            // A single read of at most 1024 chars, so a longer command line is cut there.
            if (reader.read(buffer) > 0) {
               name = new String(buffer).trim();
            }
         } catch (IOException e) {
            // the name stays empty
         } finally {
            if (reader != null) {
               try {
                  reader.close();
               } catch (IOException e) {
               }
            }
         }
      }
      return name;
   }

   /**
    * Counts spans of whole days. Start is pulled back to 00:00:00.000 of its day and end moved
    * forward to 23:59:59.999, and the added millisecond makes the span an exact multiple of 24
    * hours on normal days. Start and end on the same day give 24 hours, which is 1 day. Monday to
    * Wednesday gives 3 days, or 72 hours.
    */
   public static int timeBetween(boolean roundDown, Date start, Date end, TimeUnit unit) {
      Calendar startCalendar = Calendar.getInstance();
      startCalendar.setTime(start);
      startCalendar.add(5, 0);
      startCalendar.set(11, 0);
      startCalendar.set(12, 0);
      startCalendar.set(13, 0);
      startCalendar.set(14, 0);
      Calendar endCalendar = Calendar.getInstance();
      endCalendar.setTime(end);
      endCalendar.set(11, 23);
      endCalendar.set(12, 59);
      endCalendar.set(13, 59);
      endCalendar.set(14, 999);
      return Math.max(0, convertMillis(Math.abs(endCalendar.getTime().getTime() - startCalendar.getTime().getTime()) + 1L, roundDown, unit));
   }

   /**
    * Clears FLAG_TRANSLUCENT_STATUS (67108864) and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
    * (Integer.MIN_VALUE), so setStatusBarColor takes effect and makes the bar transparent. 9216 is
    * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR with LAYOUT_FULLSCREEN, for dark icons; 1280 is
    * LAYOUT_FULLSCREEN with LAYOUT_STABLE. Either way, content draws under the bar.
    */
   public static void setTransparentStatusBar(boolean lightStatusBar, Activity activity) {
      Window window = activity.getWindow();
      window.clearFlags(67108864);
      window.addFlags(Integer.MIN_VALUE);
      if (lightStatusBar) {
         window.getDecorView().setSystemUiVisibility(9216);
      } else {
         window.getDecorView().setSystemUiVisibility(1280);
      }
      window.setStatusBarColor(0);
   }

   /**
    * Picks the singular string only when the count from timeUntilDayBoundary is 0 or 1. The count
    * is read from the clock at this call, so it can differ from one computed a moment earlier.
    * Units other than the three named fall to the day strings, matching convertMillis.
    */
   public static String getTimeUnitLabel(Context context, boolean endOfDay, Date date, TimeUnit unit) {
      boolean plural = timeUntilDayBoundary(endOfDay, date, unit) > 1;
      switch (unit) {
         case SECONDS:
            return context.getString(plural ? R.string.mw_time_unit_second_plural : R.string.mw_time_unit_second);
         case MINUTES:
            return context.getString(plural ? R.string.mw_time_unit_minute_plural : R.string.mw_time_unit_minute);
         case HOURS:
            return context.getString(plural ? R.string.mw_time_unit_hour_plural : R.string.mw_time_unit_hour);
         default:
            return context.getString(plural ? R.string.mw_time_unit_day_plural : R.string.mw_time_unit_day);
      }
   }

   // Returns the day boundary of the date, or the first or last day of the current year when it lies on the wrong side of now.
   public static Date clampToDayBoundary(Date date, boolean endOfDay) {
      Calendar now = Calendar.getInstance();
      if (date != null) {
         Calendar boundary = Calendar.getInstance();
         boundary.setTime(date);
         boundary.set(11, endOfDay ? 23 : 0);
         boundary.set(12, endOfDay ? 59 : 0);
         boundary.set(13, !endOfDay ? 0 : 59);
         boundary.set(14, endOfDay ? 990 : 0);
         // An end boundary is kept only if it is now or later, and a start boundary only if it is
         // now or earlier.
         if (endOfDay && boundary.compareTo(now) >= 0 || !endOfDay && boundary.compareTo(now) <= 0) {
            return boundary.getTime();
         }
      }
      // The fallback changes only the month and day of the current moment, so the time of day is
      // kept: at 10:15 it gives 31 December 10:15 or 1 January 10:15 of this year. A null date
      // always takes this path.
      Calendar fallback = Calendar.getInstance();
      if (endOfDay) {
         fallback.set(2, 11);
         fallback.set(5, 31);
      } else {
         fallback.set(2, 0);
         fallback.set(5, 1);
      }
      return fallback.getTime();
   }

   /**
    * Paths containing "android_asset" or "http" use WallpaperFitTransformation mode 3, and all
    * others use mode 2. Both load at original size (Integer.MIN_VALUE is Glide's SIZE_ORIGINAL)
    * without animation. submit().get() blocks, and Glide rejects it on the main thread. That
    * failure, a null path or any load error returns null.
    */
   public static Bitmap loadBitmap(AppCompatActivity activity, String path) {
      try {
         if (!path.contains("android_asset") && !path.contains("http")) {
            RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap().dontAnimate().override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            request = request.load(path);
            return request.transform(new WallpaperFitTransformation(activity, 2)).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
         }
         RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap().dontAnimate().override(Integer.MIN_VALUE, Integer.MIN_VALUE);
         request = request.load(path);
         return request.transform(new WallpaperFitTransformation(activity, 3)).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Before API 23 it returns true without checking. An empty list also gives true. Otherwise the
    * first permission whose result is not PERMISSION_GRANTED (0) returns false.
    */
   public static boolean hasPermissions(Context context, String... perms) {
      if (Build.VERSION.SDK_INT < 23) {
         Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
         return true;
      } else if (context == null) {
         throw new IllegalArgumentException("Can't check permissions for null context");
      } else {
         for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != 0) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Candidate test: dest must lie in the direction of travel. For FOCUS_LEFT, dest's left must be
    * left of source's left, and a dest reaching to or beyond source's right edge is rejected. So
    * with source spanning 100 to 200, a dest from 50 to 150 qualifies and one from 0 to 300 does
    * not.
    */
   public static boolean isCandidateInDirection(int direction, Rect source, Rect dest) {
      switch (direction) {
         case 17:
            return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
         case 33:
            return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
         case 66:
            return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
         case 130:
            return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
   }

   /**
    * Puts the separator between items, never before the first: {"a","b"} with "," gives "a,b", and
    * an empty list gives "". Each item is cast to String, so other element types throw
    * ClassCastException, and a null item is written as "null".
    */
   public static String join(String separator, AbstractList list) {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = list.iterator();
      boolean first = true;
      while (iterator.hasNext()) {
         String item = (String) iterator.next();
         if (first) {
            first = false;
         } else {
            builder.append(separator);
         }
         builder.append(item);
      }
      return builder.toString();
   }

   /**
    * Skips the load when the view or its context is missing, or when the context is a destroyed
    * Activity, where Glide.with would throw. Only a context that is itself an Activity is checked.
    * The same resource serves as both placeholder and error image.
    */
   public static void loadImage(ImageView view, String url, int placeholder, RequestListener listener) {
      if (view != null && view.getContext() != null
            && (!(view.getContext() instanceof Activity) || !((Activity) view.getContext()).isDestroyed())) {
         RequestBuilder request = Glide.with(view).load(url).placeholder(placeholder).error(placeholder);
         request.listener(listener);
         request.into(view);
      }
   }

   /**
    * Gap between source's leading edge and dest's near edge in the direction of travel, floored at
    * 0. For FOCUS_LEFT with source.left 100 and dest.right 80 it is 20, and overlapping rects give
    * 0.
    */
   public static int getDistanceInDirection(int direction, Rect source, Rect dest) {
      int proj1;
      int proj2;
      switch (direction) {
         case 17:
            proj1 = source.left;
            proj2 = dest.right;
            break;
         case 33:
            proj1 = source.top;
            proj2 = dest.bottom;
            break;
         case 66:
            proj1 = dest.left;
            proj2 = source.right;
            break;
         case 130:
            proj1 = dest.top;
            proj2 = source.bottom;
            break;
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }

      return Math.max(0, proj1 - proj2);
   }

   /**
    * Distance between the centers across the direction of travel: vertical centers for left and
    * right moves, horizontal centers for up and down. Halves use int division, so a 5-pixel-tall
    * rect at top 0 has its center at 2.
    */
   public static int getCenterDistanceInDirection(int direction, Rect source, Rect dest) {
      switch (direction) {
         case 17:
         case 66:
            return Math.abs(source.height() / 2 + source.top - (dest.height() / 2 + dest.top));
         case 33:
         case 130:
            return Math.abs(source.width() / 2 + source.left - (dest.width() / 2 + dest.left));
         default:
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
      }
   }

   /**
    * Has the same effect as setTransparentStatusBar, as does updateSystemBars below.
    */
   public static void applyStatusBar(boolean lightStatusBar, Activity activity) {
      setTransparentStatusBar(lightStatusBar, activity);
   }

   public static void updateSystemBars(boolean lightStatusBar, Activity activity) {
      setTransparentStatusBar(lightStatusBar, activity);
   }

   /**
    * Both dispatch methods pass straight through to onRequestPermissionsResult with the same
    * varargs array.
    */
   public static void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults, Object... objects) {
      onRequestPermissionsResult(requestCode, permissions, grantResults, objects);
   }

   public static void dispatchPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... objects) {
      onRequestPermissionsResult(requestCode, permissions, grantResults, objects);
   }

   /**
    * Forwards to pictureToBitmap. serializeNode, getLevel and permissionToOp below likewise
    * forward to nodeToString, getBatteryLevel and getOpCodeForPermission.
    */
   public static Bitmap drawableToBitmap(PictureDrawable drawable) {
      return pictureToBitmap(drawable);
   }

   public static String serializeNode(Node node) {
      return nodeToString(node);
   }

   public static int getLevel(Context context) {
      return getBatteryLevel(context);
   }

   public static int permissionToOp(String permission) {
      return getOpCodeForPermission(permission);
   }

   /**
    * putClickParams and logViewEvent only fill the bundle through putRewardSourceForView; neither
    * sends it.
    */
   public static void putClickParams(View view, Bundle params) {
      putRewardSourceForView(view, params);
   }

   public static void logViewEvent(View view, Bundle params) {
      putRewardSourceForView(view, params);
   }

   /**
    * Unlike the two-argument logUnlockClick, this overload sends the view's reward source entry
    * through logRewardSource.
    */
   public static void logUnlockClick(View view) {
      logRewardSource(view);
   }

   /**
    * Counts the same way as timeBetween: a start and end on the same day with DAYS give 1.
    */
   public static int remainingUnits(boolean roundDown, Date start, Date end, TimeUnit unit) {
      return timeBetween(roundDown, start, end, unit);
   }

   public static Date toDate(Date date, boolean endOfDay) {
      return clampToDayBoundary(date, endOfDay);
   }

   /**
    * Each forwarder from here passes the bundle unchanged to a category hook. logEvent goes to
    * user; logBundleEvent and logAdEvent go to reward; the next three go to theme; reportType goes
    * to setting; the last six go to widget.
    */
   public static void logEvent(Bundle params) {
      logUserEvent(params);
   }

   public static void logBundleEvent(Bundle params) {
      logRewardEvent(params);
   }

   public static void logAdEvent(Bundle params) {
      logRewardEvent(params);
   }

   public static void logClickEvent(Bundle params) {
      logThemeEvent(params);
   }

   public static void logSetThemeEvent(Bundle params) {
      logThemeEvent(params);
   }

   public static void sendBundle(Bundle params) {
      logThemeEvent(params);
   }

   public static void reportType(Bundle params) {
      logSettingEvent(params);
   }

   public static void logBannerClick(Bundle params) {
      logWidgetEvent(params);
   }

   public static void logWidgetClick(Bundle params) {
      logWidgetEvent(params);
   }

   public static void postEvent(Bundle params) {
      logWidgetEvent(params);
   }

   public static void sendEvent(Bundle params) {
      logWidgetEvent(params);
   }

   public static void trackEvent(Bundle params) {
      logWidgetEvent(params);
   }

   public static void trackPageSource(Bundle params) {
      logWidgetEvent(params);
   }

   /**
    * Both reason forwarders produce the same params_unlock_fail entry as logUnlockFail.
    */
   public static void logAdLoadError(String reason) {
      logUnlockFail(reason);
   }

   public static void logError(String reason) {
      logUnlockFail(reason);
   }

   /**
    * Source "home" is stored as params_login_source = "value_login_source_home" and sent as a user
    * event, as is the sign entry below with its own prefix.
    */
   public static void logLoginSource(String source) {
      Bundle params = new Bundle();
      params.putString("params_login_source", "value_login_source_" + source);
      logUserEvent(params);
   }

   public static void logSignEntry(String source) {
      Bundle params = new Bundle();
      params.putString("params_sign_entry", "value_sign_entry_" + source);
      logUserEvent(params);
   }

   public static void logThemeView(String theme) {
      Bundle params = new Bundle();
      params.putString("params_theme_view", theme);
      logThemeEvent(params);
   }

   /**
    * The key carries the source and the value carries the id: source "list" and id "42" give
    * params_preview_list = "42". reportThemeClick does the same with its own prefix.
    */
   public static void logPreview(String source, String id) {
      Bundle params = new Bundle();
      params.putString("params_preview_".concat(source), id);
      logThemeEvent(params);
   }

   public static void reportThemeClick(String source, String id) {
      Bundle params = new Bundle();
      params.putString("params_theme_click_".concat(source), id);
      logThemeEvent(params);
   }

   /**
    * The seven unlock-step methods differ only in the step word passed to logUnlockStep. For
    * example, logUnlockAdShown("home", "sea") sends params_unlock_ad_shown_home = "sea".
    */
   public static void logUnlockClick(String source, String name) {
      logUnlockStep("click", source, name);
   }

   public static void logUnlockDialog(String source, String name) {
      logUnlockStep("dialog", source, name);
   }

   public static void logUnlockStart(String source, String name) {
      logUnlockStep("start", source, name);
   }

   public static void logUnlockAdShown(String source, String name) {
      logUnlockStep("ad_shown", source, name);
   }

   public static void logUnlockRewarded(String source, String name) {
      logUnlockStep("rewarded", source, name);
   }

   public static void logRewardEarned(String source, String name) {
      logUnlockStep("reward_earned", source, name);
   }

   public static void logUnlockSuccess(String source, String name) {
      logUnlockStep("success", source, name);
   }

   // One reward event per unlock step: "params_unlock_<step>_<source>" = the item's name.
   private static void logUnlockStep(String step, String source, String name) {
      Bundle params = new Bundle();
      params.putString("params_unlock_" + step + "_" + source, name);
      logRewardEvent(params);
   }

   /**
    * Position is turned into text, so theme "sea" at position 3 logs load_theme_success = "sea_3",
    * and the failure variant below gives "sea_3_4100".
    */
   public static void onThemeImageLoaded(Object position, String theme) {
      logLoadThemeSuccess(theme, String.valueOf(position));
   }

   public static void onThemeImageFailed(Object position, String theme) {
      logLoadThemeFailed(theme, String.valueOf(position));
   }
}
