package by.garvobex.minsk.servicetech.util;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Iterables;

import java.util.ArrayList;

/**
 * Класс вспомогательных функций для работы с виджетами
 */
public final class ViewUtils {

    private ViewUtils() {}

    /**
     * Отключение вида {@code view}.
     *
     * @param view Вид (виджет).
     */
    public static void disableView(View view) {
        // Focus flags are cleared too, so a disabled view cannot take keyboard or touch focus.
        view.setEnabled(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    /**
     * Включение вида {@code view}.
     *
     * @param view Вид (виджет).
     */
    public static void enableView(View view) {
        view.setEnabled(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * Включение текстовой метки как в гиперссылке.
     *
     * @param textViewLink Текстовая метки.
     */
    public static void enableLinkTextView(TextView textViewLink) {
        // Reads the theme's link color and falls back to black if the theme has none. The
        // TypedArray is recycled right after the read and must not be used afterwards.
        TypedArray ta = textViewLink.getContext().getTheme().obtainStyledAttributes(new int[] {android.R.attr.textColorLink});
        int color = ta.getColor(0, Color.BLACK);
        ta.recycle();
        textViewLink.setTextColor(color);
        textViewLink.setEnabled(true);
    }

    /**
     * Отключение текстовой метки как в гиперссылке.
     *
     * @param textViewLink Текстовая метки.
     */
    public static void disableLinkTextView(TextView textViewLink) {
        // Uses the theme's secondary text color so the disabled label no longer looks like a link.
        TypedArray ta = textViewLink.getContext().getTheme().obtainStyledAttributes(new int[] {android.R.attr.textColorSecondary});
        int color = ta.getColor(0, Color.GRAY);
        ta.recycle();
        textViewLink.setTextColor(color);
        textViewLink.setEnabled(false);
    }

    /**
     * Установка признака доступности всех дочерних видов (виджетов) контейнера {@code viewGroup}.
     *
     * @param viewGroup Контейнер для видов.
     * @param enabled   Признак доступности видов.
     */
    public static void setEnabledChildren(ViewGroup viewGroup, boolean enabled) {
        // Only descendants change; viewGroup itself keeps its own enabled state.
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            // Recursing first reaches descendants at any depth, and each nested group is then set
            // by this loop too.
            if (child instanceof ViewGroup) {
                setEnabledChildren((ViewGroup) child, enabled);
            }
            child.setEnabled(enabled);
        }
    }

    /**
     * Возвращает список всех видов, идентификатор которых равен {@code id}.
     *
     * @param root Корневой вид.
     * @param id Идентификатор искомого вида.
     * @return Список всех видов, идентификатор которых равен {@code id}.
     */
    public static Iterable<View> findViewsById(ViewGroup root, int id) {
        // The search is depth-first, and root itself is never matched. With no match, the list is
        // empty, never null.
        ArrayList<View> result = new ArrayList<>();
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Matches inside a child group are added before the child itself.
                Iterables.addAll(result, findViewsById((ViewGroup) child, id));
            }

            // A view without an id returns View.NO_ID (-1), so searching for -1 matches all such
            // views.
            int viewId = child.getId();
            if (viewId == id) {
                result.add(child);
            }
        }
        return result;
    }
}
