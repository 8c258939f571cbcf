/*
 * Converts one input value according to the kind fixed at construction. Kind 0 wraps a byte array
 * in a ByteBuffer, and 1 turns a file-like Uri into a File. Kind 2 returns the input's h field, 3
 * builds an android.resource Uri from a resource id, and 4 rewrites a name-based android.resource
 * Uri into its numeric-id form. Any other kind parses a String as a Uri. A null result means the
 * input doesn't fit that conversion, and any exception, checked or not, is rethrown unchanged.
 */
package data.fetch;

import M2.s_2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import app.image.request.n_2;

import s0.f_2;

import kotlin.jvm.internal.Intrinsics;

import signing.a_2;

import kotlin.text.StringsKt;

public final class UriDecoder {
   /**
    * Selects the branch taken in decode and never changes.
    */
   public final int kind;

   public UriDecoder(int kind) {
      this.kind = kind;
   }

   /**
    * The input must have the type its kind expects, or the cast throws ClassCastException; options
    * is read only by kinds 3 and 4.
    */
   public final Object decode(Object input, n_2 options) {
      try {
         String scheme;
         Object result;
         switch (this.kind) {
            case 0:
               result = ByteBuffer.wrap((byte[])input);
               break;
            case 1:
               Uri fileUri = (Uri)input;
               if (f_2.e(fileUri)) {
                  result = null;
               } else {
                  scheme = fileUri.getScheme();
                  // A missing scheme is treated like file, so a bare path such as /sdcard/a.jpg
                  // can qualify too.
                  if (scheme != null && !scheme.equals("file")) {
                     result = null;
                  } else {
                     String rawPath = fileUri.getPath();
                     String path = rawPath;
                     if (rawPath == null) {
                        path = "";
                     }

                     // Only absolute paths with at least one segment map to a file.
                     if (path.length() <= 0 || !a_2.b(path.charAt(0), '/', false) || CollectionsKt.firstOrNull(fileUri.getPathSegments()) == null) {
                        result = null;
                     } else if (Intrinsics.areEqual(fileUri.getScheme(), "file")) {
                        rawPath = fileUri.getPath();
                        if (rawPath != null) {
                           result = new File(rawPath);
                        } else {
                           result = null;
                        }
                     } else {
                        result = new File(fileUri.toString());
                     }
                  }
               }
               break;
            case 2:
               result = ((s_2)input).h;
               break;
            case 3:
               Context context = options.a;
               int resId = ((Number)input).intValue();

               try {
                  if (context.getResources().getResourceEntryName(resId) != null) {
                     StringBuilder builder = new StringBuilder("android.resource://");
                     builder.append(context.getPackageName());
                     builder.append('/');
                     builder.append(resId);
                     result = Uri.parse(builder.toString());
                  } else {
                     result = null;
                  }
               } catch (Resources.NotFoundException e) {
                  result = null;
               }
               break;
            case 4:
               Uri resourceUri = (Uri)input;
               scheme = resourceUri.getScheme();
               if (scheme == null || !scheme.equals("android.resource")) {
                  return null;
               }

               String authority = resourceUri.getAuthority();
               if (authority == null || StringsKt.isBlank(authority) || resourceUri.getPathSegments().size() != 2) {
                  return null;
               }

               String packageName = resourceUri.getAuthority();
               if (packageName == null) {
                  packageName = "";
               }

               // Resolves a name-based resource URI to its numeric id form.
               Resources resources = options.a.getPackageManager().getResourcesForApplication(packageName);
               List<String> segments = resourceUri.getPathSegments();
               String type = segments.get(0);
               // getIdentifier returns 0 when nothing matches, and that is thrown as an error
               // rather than returned as null; an unknown package makes getResourcesForApplication
               // throw NameNotFoundException, which propagates through the outer catch.
               int identifier = resources.getIdentifier(segments.get(1), type, packageName);
               if (identifier == 0) {
                  String message = "Invalid android.resource URI: " + resourceUri;
                  throw new IllegalStateException(message.toString());
               }

               StringBuilder builder = new StringBuilder("android.resource://");
               builder.append(packageName);
               builder.append('/');
               builder.append(identifier);
               result = Uri.parse(builder.toString());
               break;
            default:
               // Fallback for every other kind value; a null string makes Uri.parse throw.
               result = Uri.parse((String)input);
         }

         return result;
      } catch (Throwable thrown) {
         // Rethrows the same throwable object, so callers see the original exception type rather
         // than a wrapper.
         throw sneakyThrow(thrown);
      }
   }

   // Lets checked exceptions propagate without a throws clause.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so nothing is converted at runtime and the method never
      // returns normally.
      throw (T)thrown;
   }
}
