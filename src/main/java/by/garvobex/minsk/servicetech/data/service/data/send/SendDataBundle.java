/*
 * Collects what one send session uploads: start and end of day, settings, and lists of notes, vend
 * visits, exceptions, debug data and dex debug entries, all tagged with the session UUID given at
 * construction. Callers fill it through the append methods and read it back through the getters.
 * isEmpty reports whether any of the parts it checks has been filled.
 */
package by.garvobex.minsk.servicetech.data.service.data.send;

import by.garvobex.minsk.servicetech.data.service.data.send.model.DebugDataSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.DexDebugSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.EodSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.ExceptionSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.NoteSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.SettingsSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.SodSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.VendVisitSendModel;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Bundle of data to be sent to the server.
 */
public class SendDataBundle {

    private SodSendModel mStartOfDay;
    private EodSendModel mEndOfDay;
    private SettingsSendModel mSettings;
    /**
     * The list fields start as empty LinkedLists, so their getters never return null and the
     * append methods only need to add to them.
     */
    private Collection<NoteSendModel> mNotes = new LinkedList<>();
    private Collection<VendVisitSendModel> mVendVisits = new LinkedList<>();
    private Collection<ExceptionSendModel> mExceptions = new LinkedList<>();
    private Collection<DebugDataSendModel> mDebugData = new LinkedList<>();
    private Collection<DexDebugSendModel> mDexDebug = new LinkedList<>();
    private UUID mSendSessionId;

    public SendDataBundle(UUID sendSessionId) {
        mSendSessionId = sendSessionId;
    }

    /**
     * End of day, settings and start of day are single values that each call replaces, so the last
     * call wins and passing null clears that part.
     */
    public void appendEndOfDay(EodSendModel endOfDay) {
        mEndOfDay = endOfDay;
    }

    /**
     * List parts grow in the iterable's order and keep duplicates, so passing the same notes twice
     * stores them twice.
     */
    public void appendNotes(Iterable<NoteSendModel> noteSendModel) {
        Iterables.addAll(this.mNotes, noteSendModel);
    }

    public void appendSettings(SettingsSendModel settingsSendModel) {
        this.mSettings = settingsSendModel;
    }

    public void appendVendVisits(Iterable<VendVisitSendModel> vendVisits) {
        Iterables.addAll(this.mVendVisits, vendVisits);
    }

    public void appendException(FluentIterable<ExceptionSendModel> exceptionSendModel) {
        Iterables.addAll(this.mExceptions, exceptionSendModel);
    }

    public void appendDebugData(Iterable<DebugDataSendModel> debugDataSendModel) {
        Iterables.addAll(this.mDebugData, debugDataSendModel);
    }

    public void appendDexDebugData(Iterable<DexDebugSendModel> dexDebugSendModel) {
        Iterables.addAll(this.mDexDebug, dexDebugSendModel);
    }


    public UUID getSendSessionId() {
        return mSendSessionId;
    }

    public EodSendModel getEndOfDay() {
        return mEndOfDay;
    }

    public SodSendModel getStartOfDay() {
        return mStartOfDay;
    }

    public SettingsSendModel getSettings() {
        return this.mSettings;
    }

    /**
     * Returns the bundle's own list, not a copy, so changes made through it change what the bundle
     * holds and what isEmpty reports.
     */
    public Collection<NoteSendModel> getNotes() {
        return this.mNotes;
    }

    public Collection<VendVisitSendModel> getVendVisits() {
        return this.mVendVisits;
    }

    public Collection<ExceptionSendModel> getExceptions() {
        return this.mExceptions;
    }

    public Collection<DebugDataSendModel> getDebugData() {
        return this.mDebugData;
    }

    public Collection<DexDebugSendModel> getDexDebug() {
        return this.mDexDebug;
    }

    /**
     * True only when settings, end of day and start of day are all null and the note, vend visit,
     * exception and dex debug lists are all empty; a single appended note, for example, makes it
     * false.
     */
    public boolean isEmpty() {
        return mSettings == null && mEndOfDay == null && mStartOfDay == null && mNotes.isEmpty() &&
                mVendVisits.isEmpty() && mExceptions.isEmpty() && mDexDebug.isEmpty();
    }

    public void appendStartOfDay(SodSendModel sodSendModel) {
        mStartOfDay = sodSendModel;
    }
}
