package by.garvobex.minsk.servicetech.view;

import android.view.View;

/**
 * Счетчик нажатий по компоненту. Если счетчик обнаруживает, что на компонент было совершено указанное
 * количество нажатий, то выполняет указанные действия.
 */
public class ClickCounter implements View.OnClickListener {

    /** Счетчик нажатий. */
    private int mCount = 0;

    /** Максимальное количество нажатий. */
    private final int mMaxCount;

    /** Действие, которое нужно выполнить, когда на компонент было произведено мак. колчечество нажатий. */
    private final Runnable mAction;

    /**
     * Конструктор со всеми аргументами.
     *
     * @param view      Компонент.
     * @param maxCount  Максимальное количество нажатий. Когда количество нажатий достигнет этого значения,
     *                  будет выполнено действие.
     * @param action    Действие, которое нужно выполнить, когда на компонент было произведено заданное
     *                  количество нажатий.
     */
    public ClickCounter(View view, int maxCount, Runnable action) {
        // With maxCount 0 or less, the action runs on every click, because the count is already 1
        // after the first click.
        mMaxCount = maxCount;
        mAction = action;
        // This replaces any click listener the view already had.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mCount++;
        if (mCount >= mMaxCount) {
            mAction.run();
            // The reset means the next run needs maxCount more clicks; if the action throws, the
            // count is not reset.
            mCount = 0;
        }
    }
}
