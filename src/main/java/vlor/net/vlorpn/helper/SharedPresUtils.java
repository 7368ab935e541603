/*
 * Wraps Android SharedPreferences behind static methods: one main store, opened by
 * initSharedPreference and held in mainSharedPre, plus fileName overloads that open that named
 * private store from the saved application context on every call. initSharedPreference must run
 * before any other method; until then mainSharedPre and mContext are null, and any call throws
 * NullPointerException. Getters return a fixed default (false, -1, null) or a caller's default
 * when a key is absent. Objects go through Gson as JSON text. The putX methods commit
 * synchronously and return the result, while put, remove and clear go through EditorApplier, which
 * prefers apply and returns nothing.
 */
package vlor.net.vlorpn.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPresUtils {

		/**
		 * Private so the class cannot be instantiated; every member is static.
		 */
		private SharedPresUtils() {
		}

		/**
		 * Set to the application context by initSharedPreference, and used by every fileName
		 * overload, so those overloads need init first as well.
		 */
		static private Context mContext;
		/**
		 * Null until initSharedPreference runs. It is opened from the context passed in, not from
		 * mContext.
		 */
		static public SharedPreferences mainSharedPre;
		public static final String MAIN_SHARED_PRE_NAME = "vlor_pn";

		/**
		 * Empties the main store; with apply available the disk write may finish after this
		 * returns.
		 */
		public static void clear() {
			final Editor editor = mainSharedPre.edit();
			editor.clear();
			EditorApplier.applyOrCommit(editor);
		}

		public static void clear(String fileName) {
			final SharedPreferences sp = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.clear();
			EditorApplier.applyOrCommit(editor);
		}

		/**
		 * A key stored with any type counts, so this is the way to tell a stored -1 from an absent
		 * key.
		 */
		public static boolean contains(String key) {
			return mainSharedPre.contains(key);
		}

		public static boolean contains(String fileName, String key) {
			final SharedPreferences sp = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			return sp.contains(key);
		}

		public static boolean getBoolean(String key) {
			return mainSharedPre.getBoolean(key, false);
		}

		public static boolean getBoolean(String fileName, String key) {
			return getBoolean(fileName, key, false);
		}

		public static boolean getBoolean(String fileName, String key,
										 boolean defValue) {
			final SharedPreferences sp = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			return sp.getBoolean(key, defValue);
		}

		/** 若没有该key，则返回默认值 */
		public static boolean getBoolean(String key, boolean defValue) {
			return mainSharedPre.getBoolean(key, defValue);
		}

		/**
		 * -1 is returned for a missing key, so a stored -1.0f looks the same as no value unless
		 * contains is checked.
		 */
		public static float getFloat(String key) {
			return mainSharedPre.getFloat(key, -1);
		}
		public static float getFloat(String key, float defValue) {
			return mainSharedPre.getFloat(key, defValue);
		}

		public static float getFloat(String fileName, String key) {
			return getFloat(fileName, key, -1.0f);
		}

		public static float getFloat(String fileName, String key, float defValue) {
			final SharedPreferences sp = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			return sp.getFloat(key, defValue);
		}

		/**
		 * Same -1 default as getFloat; getInt(key, defValue) takes a different fallback.
		 */
		public static int getInt(String key) {
			return mainSharedPre.getInt(key, -1);
		}

		/** 若没有该key，则返回默认值 */
		public static int getInt(String key, int defValue) {
			return mainSharedPre.getInt(key, defValue);
		}

		public static int getInt(String fileName, String key) {
			return getInt(fileName, key, -1);
		}

		public static int getInt(String fileName, String key, int defValue) {
			final SharedPreferences sp = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			return sp.getInt(key, defValue);
		}

		public static long getLong(String key) {
			return mainSharedPre.getLong(key, -1);
		}

		/** 若没有该key，则返回默认值 */
		public static long getLong(String key, long defValue) {
			return mainSharedPre.getLong(key, defValue);
		}

		public static long getLong(String fileName, String key) {
			return getLong(fileName, key, -1L);
		}

		public static long getLong(String fileName, String key, long defValue) {
			final SharedPreferences sp = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			return sp.getLong(key, defValue);
		}

		/** 反序列化一个对象 */
		public static <T> T getObject(String key, Class<T> classOfT) {
			return getObject(key, classOfT, null);
		}

		/** 反序列化一个对象，若反序列化失败则返回默认值 */
		public static <T> T getObject(String key, Class<T> classOfT, T defValue) {
			// Starts from defValue and keeps it when the key is absent, the stored text is empty,
			// or Gson throws. Stored text "null", as put writes for a null value, parses to null
			// and replaces the default.
			T obj = defValue;
			String result = mainSharedPre.getString(key, null);
			if (!TextUtils.isEmpty(result)) {
				try {
					// Builds a new Gson on each call; nothing is cached between reads.
					obj = new Gson().fromJson(result, classOfT);
				} catch (Exception e) {

				}
			}
			return obj;
		}

		/** 反序列化一个对象 */
		public static <T> T getObject(String fileName, String key,
                                      Class<T> classOfT) {
			return getObject(fileName, key, classOfT, null);
		}

		public static <T> T getObject(String fileName, String key,
                                      Class<T> classOfT, T defValue) {
			// Same flow as getObject(key, classOfT, defValue), but reads the named store.
			final SharedPreferences sp = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			T obj = defValue;
			String result = sp.getString(key, null);
			if (!TextUtils.isEmpty(result)) {
				try {
					obj = new Gson().fromJson(result, classOfT);
				} catch (Exception e) {

				}
			}
			return obj;
		}

		/**
		 * Returns null for a missing key.
		 */
		public static String getString(String key) {
			return mainSharedPre.getString(key, null);
		}

		/** 若没有该key，则返回默认值 */
		public static String getString(String key, String defValue) {
			return mainSharedPre.getString(key, defValue);
		}

		public static String getString(String fileName, String key,
                                       String defValue) {
			final SharedPreferences sp = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			return sp.getString(key, defValue);
		}

		/**
		 * Must run before any other method; calling it again replaces both fields.
		 */
		public static void initSharedPreference(Context context) {
			mContext = context.getApplicationContext();
			mainSharedPre = context.getSharedPreferences(MAIN_SHARED_PRE_NAME,
					Context.MODE_PRIVATE);
		}

		/**
		 * Routes String, Integer, Boolean, Float and Long to their typed putters. Anything else,
		 * including null, is stored as Gson JSON text, readable with getString or getObject. For
		 * example, a Double 2.5 is not a Float, so it is stored as the string "2.5", not as a
		 * float.
		 */
		public static void put(String key, Object value) {
			Editor editor = mainSharedPre.edit();
			if (value instanceof String)
				editor.putString(key, (String) value);
			else if (value instanceof Integer)
				editor.putInt(key, (Integer) value);
			else if (value instanceof Boolean)
				editor.putBoolean(key, (Boolean) value);
			else if (value instanceof Float)
				editor.putFloat(key, (Float) value);
			else if (value instanceof Long)
				editor.putLong(key, (Long) value);
			else
				editor.putString(key, new Gson().toJson(value));
			// Gives no success result; use the putX methods when the caller needs one.
			EditorApplier.applyOrCommit(editor);
		}

		/**
		 * Unlike put(key, value), types outside the five native ones are stored as their
		 * toString() text, not as JSON. A null value is stored as the text "null", as there.
		 */
		public static void put(String fileName, String key, Object value) {
			SharedPreferences.Editor editor = mContext.getSharedPreferences(
					fileName, Context.MODE_PRIVATE).edit();
			if (value instanceof String)
				editor.putString(key, (String) value);
			else if (value instanceof Integer)
				editor.putInt(key, (Integer) value);
			else if (value instanceof Boolean)
				editor.putBoolean(key, (Boolean) value);
			else if (value instanceof Float)
				editor.putFloat(key, (Float) value);
			else if (value instanceof Long)
				editor.putLong(key, (Long) value);
			else
				editor.putString(key, String.valueOf(value));
			// As in put(key, value), the result of the write is not returned.
			EditorApplier.applyOrCommit(editor);
		}

		public static boolean putBoolean(String fileName, String key,
										 boolean value) {
			final Editor editor = mContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE).edit();
			editor.putBoolean(key, value);
			// commit blocks until the write is done and returns whether it succeeded; the other
			// putX methods do the same.
			return editor.commit();
		}

		public static boolean putBoolean(String key, boolean value) {
			Editor editor = mainSharedPre.edit();
			editor.putBoolean(key, value);
			return editor.commit();
		}

		public static boolean putFloat(String key, float value) {
			Editor editor = mainSharedPre.edit();
			editor.putFloat(key, value);
			return editor.commit();
		}

		public static boolean putFloat(String fileName, String key, float value) {
			final Editor editor = mContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE).edit();
			editor.putFloat(key, value);
			return editor.commit();
		}

		public static boolean putInt(String key, int value) {
			Editor editor = mainSharedPre.edit();
			editor.putInt(key, value);
			return editor.commit();
		}

		public static boolean putInt(String fileName, String key, int value) {
			final Editor editor = mContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE).edit();
			editor.putInt(key, value);
			return editor.commit();
		}

		public static boolean putLong(String key, long value) {
			Editor editor = mainSharedPre.edit();
			editor.putLong(key, value);
			return editor.commit();
		}

		public static boolean putLong(String fileName, String key, long value) {
			final Editor editor = mContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE).edit();
			editor.putLong(key, value);
			return editor.commit();
		}

		/** 序列化一个对象 */
		public static boolean putObject(String key, Object value) {
			Editor editor = mainSharedPre.edit();
			// Always JSON, even for strings: putObject("k", "a") stores "\"a\"" with quotes, so
			// getString returns the quoted text while getObject(k, String.class) returns a.
			editor.putString(key, new Gson().toJson(value));
			return editor.commit();
		}

		/** 序列化一个对象 */
		public static boolean putObject(String fileName, String key,
										Object value) {
			final Editor editor = mContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE).edit();
			editor.putString(key, new Gson().toJson(value));
			return editor.commit();
		}

		public static boolean putString(String key, String value) {
			Editor editor = mainSharedPre.edit();
			editor.putString(key, value);
			return editor.commit();
		}

		public static boolean putString(String fileName, String key,
				String value) {
			final Editor editor = mContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE).edit();
			editor.putString(key, value);
			return editor.commit();
		}

		/**
		 * Deleting an absent key changes nothing.
		 */
		public static void remove(String key) {
			Editor editor = mainSharedPre.edit();
			editor.remove(key);
			EditorApplier.applyOrCommit(editor);
		}

		public static void remove(String fileName, String key) {
			final Editor editor = mContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE).edit();
			editor.remove(key);
			EditorApplier.applyOrCommit(editor);
		}

		/**
		 * Looks up Editor.apply by reflection once, when this class is first loaded; the Method is
		 * null if the lookup finds no such method.
		 */
		private static class EditorApplier {
			private static final Method applyMethod = findApplyMethod();

			private static Method findApplyMethod() {
				try {
					Class<Editor> cls = Editor.class;
					return cls.getMethod("apply");
				} catch (NoSuchMethodException unused) {
					// fall through
				}
				return null;
			}

			/**
			 * apply updates memory at once and writes to disk in the background, reporting no
			 * result.
			 */
			public static void applyOrCommit(Editor editor) {
				if (applyMethod != null) {
					try {
						applyMethod.invoke(editor);
						return;
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					} catch (InvocationTargetException e) {
					}
					// fall through
				}
				// Reached when apply was not found or invoking it threw one of the three caught
				// exceptions; the boolean from commit is ignored.
				editor.commit();
			}
		}

}
