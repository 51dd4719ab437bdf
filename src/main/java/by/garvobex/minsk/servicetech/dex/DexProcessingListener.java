/*
 * Callbacks for a processing run: step completion or step errors, price mismatches awaiting a
 * decision, and the final finish.
 */
package by.garvobex.minsk.servicetech.dex;

public interface DexProcessingListener {

    public void onFinished();

    void onNeedSetPrice(Iterable<DexPriceMismatch> difference);

    void onStepCompleted();

    void onStepErrors(Iterable<String> errors);
}
