/*
 * Turns emoji keywords in a Spannable into inline images. replaceExpressions compiles the caller's
 * regex case-insensitively and hands it to insertEmojiSpans. insertEmojiSpans looks up the
 * R.drawable field named exactly like each match through reflection and sets an ImageSpan over the
 * match. The static arrays list two emoji sets, miaomiao 0 to 20 and tutu 0 to 19, both whole and
 * split into pages whose names arrays line up index by index with the drawable arrays.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.Log;

import com.android.yooyang.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情显示的工具类
 * 主要显示两类,秒秒和兔兔
 * 将展示内容中匹配到的表情关键字替换成R文件中同名的drawable资源
 */
public class ExpressionHelper {

    /**
     * All 21 miaomiao drawables in numeric order, so index n holds miaomiao n.
     */
    public static int[] miaomiaoDrawables = new int[]{R.drawable.miaomiao0, R.drawable.miaomiao1, R.drawable.miaomiao2,
            R.drawable.miaomiao3, R.drawable.miaomiao4, R.drawable.miaomiao5, R.drawable.miaomiao6,
            R.drawable.miaomiao7
            , R.drawable.miaomiao8, R.drawable.miaomiao9, R.drawable.miaomiao10, R.drawable.miaomiao11,
            R.drawable.miaomiao12, R.drawable.miaomiao13, R.drawable.miaomiao14, R.drawable.miaomiao15,
            R.drawable.miaomiao16, R.drawable.miaomiao17, R.drawable.miaomiao18, R.drawable.miaomiao19,
            R.drawable.miaomiao20
    };

    /**
     * The miaomiao set split into pages of 8, 8 and 5 ids. Each page pairs by index with the names
     * array of the same suffix, so miaomiaoNamesSecond[2] is "miaomiao10" for
     * miaomiaoDrawablesSecond[2].
     */
    public static int[] miaomiaoDrawablesFirst = new int[]{R.drawable.miaomiao0, R.drawable.miaomiao1,
            R.drawable.miaomiao2,
            R.drawable.miaomiao3, R.drawable.miaomiao4, R.drawable.miaomiao5, R.drawable.miaomiao6,
            R.drawable.miaomiao7
    };

    public static int[] miaomiaoDrawablesSecond = new int[]{R.drawable.miaomiao8, R.drawable.miaomiao9
            , R.drawable.miaomiao10, R.drawable.miaomiao11,
            R.drawable.miaomiao12, R.drawable.miaomiao13, R.drawable.miaomiao14, R.drawable.miaomiao15
    };

    public static int[] miaomiaoDrawablesThird = new int[]{ R.drawable.miaomiao16,
            R.drawable.miaomiao17, R.drawable.miaomiao18, R.drawable.miaomiao19, R.drawable.miaomiao20
    };

    public static String[] miaomiaoNamesFirst = new String[]{"miaomiao0", "miaomiao1", "miaomiao2",
            "miaomiao3", "miaomiao4", "miaomiao5", "miaomiao6",
            "miaomiao7"};
    public static String[] miaomiaoNamesSecond = new String[]{"miaomiao8", "miaomiao9",
            "miaomiao10", "miaomiao11", "miaomiao12", "miaomiao13", "miaomiao14", "miaomiao15"};
    
    public static String[] miaomiaoNamesThird = new String[]{"miaomiao16", "miaomiao17", "miaomiao18",
            "miaomiao19", "miaomiao20"
    };

    /**
     * All 20 tutu drawables. The First, Second and Third arrays below split them 8, 8 and 4 and
     * pair by index with the tutuNames arrays.
     */
    public static int[] tutuDrawables = new int[]{R.drawable.tutu0, R.drawable.tutu1, R.drawable.tutu2,
            R.drawable.tutu3, R.drawable.tutu4, R.drawable.tutu5,
            R.drawable.tutu6, R.drawable.tutu7, R.drawable.tutu8, R.drawable.tutu9,
            R.drawable.tutu10, R.drawable.tutu11, R.drawable.tutu12, R.drawable.tutu13,
            R.drawable.tutu14, R.drawable.tutu15, R.drawable.tutu16, R.drawable.tutu17,
            R.drawable.tutu18, R.drawable.tutu19,};

    public static int[] tutuDrawablesFirst = new int[]{R.drawable.tutu0, R.drawable.tutu1, R.drawable.tutu2,
            R.drawable.tutu3, R.drawable.tutu4, R.drawable.tutu5,
            R.drawable.tutu6, R.drawable.tutu7};
    public static int[] tutuDrawablesSecond = new int[]{R.drawable.tutu8, R.drawable.tutu9,
            R.drawable.tutu10, R.drawable.tutu11, R.drawable.tutu12, R.drawable.tutu13,
            R.drawable.tutu14, R.drawable.tutu15};
    
    public static int[] tutuDrawablesThird = new int[]{
            R.drawable.tutu16, R.drawable.tutu17, R.drawable.tutu18, R.drawable.tutu19};

    public static String[] tutuNamesFirst = new String[]{"tutu0", "tutu1", "tutu2", "tutu3", "tutu4",
            "tutu5", "tutu6", "tutu7"};
    public static String[] tutuNamesSecond = new String[]{"tutu8", "tutu9", "tutu10", "tutu11",
            "tutu12", "tutu13", "tutu14", "tutu15"};
    public static String[] tutuNamesThird = new String[]{ "tutu16", "tutu17",
            "tutu18", "tutu19"};

    public static final int MODE_TEXT = 1;//转化为文字；
    public static final int MODE_IMAGE = 2;//显示为图片；

    /**
     * Each whole string is replaced by its partner, so every result entry equals str2[i]. The
     * result length follows str1, so str2 needs at least as many entries.
     */
    public static String[] replaceEachElement(String[] str1, String[] str2) {
        String[] rs = new String[str1.length];
        for (int i = 0; i < str1.length; i++) {
            rs[i] = str1[i].replace(str1[i], str2[i]);
        }
        return rs;
    }

    /**
     * Handles one keyword per call. The first match that starts at or after index gets its span,
     * then the method calls itself with index set to that match's end and stops its own loop, so
     * recursion depth grows by one per emoji. For "hi miaomiao1 tutu2", the first call spans 3 to
     * 12. The second call skips the match at 3 and spans 13 to 18. Because 18 equals the length,
     * no third call is made.
     */
    public static void insertEmojiSpans(Context context, Spannable spannable, Pattern pattern, int index) throws Exception {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String key = matcher.group();
            Log.d("Key", key);
            // Each recursive call rescans from the start of the text, so matches already spanned
            // by earlier calls are skipped here.
            if (matcher.start() < index) {
                continue;
            }
            // 加载图片
            Field field = R.drawable.class.getDeclaredField(key);
            // The lookup uses the matched text exactly. A keyword with no field of that exact name
            // throws NoSuchFieldException, which stops all later replacements and is logged by
            // replaceExpressions.
            int resId = Integer.parseInt(field.get(null).toString());
            // A zero id is treated as no image, and the keyword stays as text.
            if (resId == 0) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            ImageSpan imageSpan = new ImageSpan(bitmap);
            int end = matcher.start() + key.length();
            // 处理图片
            spannable.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannable.length()) {
                // 递归处理后面再次出现的表情
                insertEmojiSpans(context, spannable, pattern, end);
            }
            // The recursive call has already covered the rest of the text, so this level stops.
            break;
        }
    }

    /**
     * Lookup exceptions are logged rather than thrown, and any spans set before the failure stay
     * in place.
     */
    public static void replaceExpressions(Context context, Spannable spannable, String string) {

        System.out.println("进来的内容 = " + spannable.toString());
        Pattern p2 = Pattern.compile(string, Pattern.CASE_INSENSITIVE);
        try {
            insertEmojiSpans(context, spannable, p2, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }


    }
}
