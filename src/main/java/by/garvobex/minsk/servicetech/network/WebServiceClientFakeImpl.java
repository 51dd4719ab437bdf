/*
 * Implements WebServiceClient entirely in memory: no request leaves the device, and each method
 * returns a response built from constant values or from generated objects. getData drives the
 * download conversation. A token of "OK" gets a handshake, other tokens get five step responses
 * that each carry a fresh random token, and then comes a final response whose settings, schedule,
 * product catalogue, vend visits, notes and parser data come from the nested builder classes. Two
 * counters shared across calls on the same instance hold the progress: mGetDataCount for the
 * download steps and mEulaCount, which makes checkEula alternate its answer. The builders derive
 * every id from loop indexes, so locations, points of sale, items and products reference each
 * other consistently.
 */
package by.garvobex.minsk.servicetech.network;

import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.InventoryPolicy;
import by.garvobex.minsk.servicetech.network.eula.AcceptEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaResponse;
import by.garvobex.minsk.servicetech.network.eula.Eula;
import by.garvobex.minsk.servicetech.network.eula.GetEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.GetEulaResponse;
import by.garvobex.minsk.servicetech.network.json.Customer;
import by.garvobex.minsk.servicetech.network.json.GetDataRequest;
import by.garvobex.minsk.servicetech.network.json.GetDataResponse;
import by.garvobex.minsk.servicetech.network.json.Location;
import by.garvobex.minsk.servicetech.network.json.MachineField;
import by.garvobex.minsk.servicetech.network.json.MachineMatch;
import by.garvobex.minsk.servicetech.network.json.MasterParser;
import by.garvobex.minsk.servicetech.network.json.Meter;
import by.garvobex.minsk.servicetech.network.json.MeterTag;
import by.garvobex.minsk.servicetech.network.json.Note;
import by.garvobex.minsk.servicetech.network.json.PointOfSale;
import by.garvobex.minsk.servicetech.network.json.PosItem;
import by.garvobex.minsk.servicetech.network.json.Product;
import by.garvobex.minsk.servicetech.network.json.ProductFamily;
import by.garvobex.minsk.servicetech.network.json.ProductInfo;
import by.garvobex.minsk.servicetech.network.json.ResetScheduleRequest;
import by.garvobex.minsk.servicetech.network.json.Schedule;
import by.garvobex.minsk.servicetech.network.json.SendDataRequest;
import by.garvobex.minsk.servicetech.network.json.SendDataResponse;
import by.garvobex.minsk.servicetech.network.json.Settings;
import by.garvobex.minsk.servicetech.network.json.VendVisit;
import by.garvobex.minsk.servicetech.network.json.VendingEquipment;
import by.garvobex.minsk.servicetech.network.json.ViewField;
import by.garvobex.minsk.servicetech.network.json.VvsItem;
import by.garvobex.minsk.servicetech.network.login.LoginRequest;
import by.garvobex.minsk.servicetech.network.login.LoginResponse;
import by.garvobex.minsk.servicetech.network.ping.PingResponse;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

import retrofit.http.Body;
import retrofit.mime.TypedFile;

/**
 * This is fake web service client implementation
 * for generate all json response in proper types
 */
public class WebServiceClientFakeImpl implements WebServiceClient {

    /**
     * Log tag for every Log.d call here; getSimpleName yields the class name without its package.
     */
    public static final String TAG = WebServiceClientFakeImpl.class.getSimpleName();
    /**
     * Number of StepResponse objects handed out since the last reset. getData compares it with 5,
     * and resetSchedule or the final step set it back to 0. It lives on the instance, so the step
     * sequence only advances when the same client object is reused.
     */
    private int mGetDataCount = 0;
    /**
     * Counts checkEula calls; only its parity matters, and it is never reset.
     */
    private int mEulaCount = 0;

    @Override
    public LoginResponse login(LoginRequest request) {
        // Ignores the request, so any credentials produce the same successful response with code
        // 0.
        return new LoginResponse(0, "success", "success", "1.0");
    }

    @Override
    public GetDataResponse getData(GetDataRequest request) {
        // Serialises the whole request with Gson for the debug log before any branch is chosen.
        Log.d(TAG, "getData " + new Gson().toJson(request));

        GetDataResponse response;

        // The order of the branches matters. An "OK" token wins even if lastCallUtc is set, and
        // the null-token check comes before the counter test, so such a request finishes without
        // touching mGetDataCount.
        if ("OK".equals(request.getToken())) {
            Log.d(TAG, "return HandshakeResponse");
            response = new HandShakeResponse();
        } else if (request.getToken() == null && request.getLastCallUtc() != null) {
            // A request with no token but with a last-call time skips the step sequence and gets
            // the full final payload at once. The counter keeps its value, so a later call with a
            // token resumes where it was.
            response = new FinishResponse();
        } else if (mGetDataCount < 5) {
            Log.d(TAG, "return StepResponse");
            // Post-increment labels the step with the old value: starting from 0, five calls with
            // another token return Step #0 to Step #4 and leave the counter at 5.
            response = new StepResponse(String.valueOf(mGetDataCount++));
        } else {
            // Reached on the sixth such call. Resetting here means the seventh call starts again
            // at Step #0 instead of finishing every time.
            mGetDataCount = 0;
            Log.d(TAG, "return FinishResponse");
            response = new FinishResponse();
        }

        return response;
    }

    @Override
    public SendDataResponse sendData(SendDataRequest request) {
        // A new Gson instance per call, used only to render the request for the log.
        Gson gson = new Gson();
        Log.d(TAG, "sendData + " + gson.toJson(request));

        // The request is only logged; the reply is a default-constructed SendDataResponse carrying
        // whatever the base class provides.
        return new SendDataResponse();
    }

    @Override
    public ServiceResponse acceptEula(AcceptEulaRequest request) {
        Log.d(TAG, "acceptEula");
        try {
            // Holds the calling thread for one second before the response is built, so every
            // accept takes at least that long.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException clears, so code
            // further up the calling thread can still see the interruption; the success response
            // is returned anyway.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        // Anonymous response that reports error code 0, success and a fixed description through
        // overrides rather than constructor arguments.
        return new ServiceResponse() {
            @Override
            public int getErrorCode() {
                return 0;
            }

            @Override
            public String getDescription() {
                return "Eula was accepted.";
            }

            @Override
            public boolean isSuccess() {
                return true;
            }
        };
    }

    @Override
    public CheckEulaResponse checkEula(@Body CheckEulaRequest request) {
        Log.d(TAG, "checkEula");

        // Post-increment makes the first call return true (0 % 2 == 0), the second false, the
        // third true, and so on. The alternation survives int overflow: Integer.MAX_VALUE is odd
        // and gives false, and the wrapped Integer.MIN_VALUE is even and gives true.
        return new SimpleCheckEulaResponse(mEulaCount++ % 2 == 0);
    }

    @Override
    public GetEulaResponse getEula(@Body GetEulaRequest request) {
        // Builds the EULA on each call as HTML text with a single heading and version "1.0". The
        // three status getters only forward to GetEulaResponse's own implementation.
        return new GetEulaResponse() {
            @Override
            public Eula getEula() {
                return new Eula() {
                    @Override
                    public String getText() {
                        return "<h1>Hello from EULA</h1>";
                    }

                    @Override
                    public String getVersion() {
                        return "1.0";
                    }
                };
            }

            @Override
            public int getErrorCode() {
                return super.getErrorCode();
            }

            @Override
            public String getDescription() {
                return super.getDescription();
            }

            @Override
            public boolean isSuccess() {
                return super.isSuccess();
            }
        };
    }

    @Override
    public ServiceResponse registerDevice(RegisterDeviceRequest request) {
        // Accepts any device registration with code 0.
        return new ServiceResponse(0, "success");
    }

    @Override
    public ServiceResponse sendRawData(ServiceRequest request, TypedFile file) {
        // The raw file is neither read nor stored; the call returns the same success response
        // whatever it is given.
        return new ServiceResponse(0, "success");
    }

    @Override
    public PingResponse ping(@Body ServiceRequest request) {
        // Returns a default PingResponse without inspecting the request.
        return new PingResponse();
    }

    @Override
    public ServiceResponse resetSchedule(@Body ResetScheduleRequest request) {
        // Restarts the getData step sequence, so the next getData call with a normal token returns
        // Step #0 again.
        mGetDataCount = 0;
        return new ServiceResponse(0, "schedule reset");
    }

    /**
     * Response marking the download complete with the message "Finished" and no payload beyond
     * what GetDataResponse provides by default.
     */
    public static class EmptyFinishResponse extends GetDataResponse {
        @Override
        public boolean getDownloadComplete() {
            return true;
        }

        @Override
        public String getDisplayMessage() {
            return "Finished";
        }
    }

    /**
     * Counterpart that reports an incomplete download with the message "Success". Being an inner
     * class, each instance holds a reference to the enclosing client.
     */
    private class EmptySuccessResponse extends GetDataResponse {
        @Override
        public boolean getDownloadComplete() {
            return false;
        }

        @Override
        public String getDisplayMessage() {
            return "Success";
        }
    }

    /**
     * Generates the vend visits for FinishResponse, one per POS id from 1 to 10, each with six
     * visit items and no meters.
     */
    private static class VendVisitBuilder {
        /**
         * Number of visits build creates; ids run from 1 up to and including this value.
         */
        private int mVendVisits = 10;

        public VendVisitBuilder() {
        }

        public Iterable<VendVisit> build() {
            // A new list on each build call, so a list kept by one caller is not changed by later
            // builds.
            List<VendVisit> vendVisits = Lists.newArrayList();
            for (int i = 1; i <= mVendVisits; i++) {
                vendVisits.add(new SimpleVendVisit(i));
            }
            return vendVisits;
        }

        /**
         * Visit whose values all derive from its index: POS id, bag number, refund and change
         * equal the index, and even indexes count as serviced and collected. Index 4 gives POS id
         * 4, bag "4", refund and change 4.0, and serviced and collected true.
         */
        private class SimpleVendVisit extends VendVisit {
            private final int mI;

            public SimpleVendVisit(int i) {
                mI = i;
            }

            @Override
            public int getPosId() {
                return mI;
            }

            @Override
            public int getPosSourceId() {
                return 1;
            }

            @Override
            public String getBagNum() {
                return String.valueOf(mI);
            }

            @Override
            public long getServiceTimeUtc() {
                // Evaluated on each call, so two reads of the same visit can return different
                // times. The current DateTime is converted by TimeUtils.toLongSeconds.
                return TimeUtils.toLongSeconds(DateTime.now());
            }

            @Override
            public boolean getServiced() {
                // Serviced and collected use the same parity test, so they are always true or
                // false together.
                return mI % 2 == 0;
            }

            @Override
            public boolean getCollected() {
                return mI % 2 == 0;
            }

            @Override
            public double getRefund() {
                return mI;
            }

            @Override
            public double getChange() {
                return mI;
            }

            @Override
            public Iterable<VvsItem> getVvsItems() {
                // Creates six items with indexes 1 to 6 on every call. Items are rebuilt rather
                // than cached, so each read yields new objects.
                return Lists.<VvsItem>newArrayList(new SimpleVvsItem(1), new SimpleVvsItem(2),
                        new SimpleVvsItem(3), new SimpleVvsItem(4),
                        new SimpleVvsItem(5), new SimpleVvsItem(6));
            }

            @Override
            public Iterable<Meter> getMeters() {
                // Empty meter list, so these visits carry no meter readings.
                return Lists.newArrayList();
            }

            @Override
            public Long getDexTimeUtc() {
                // This getter and the two after it only forward to VendVisit, keeping its values
                // for DEX time, raw DEX and the inventoried flag.
                return super.getDexTimeUtc();
            }

            @Override
            public String getRawDex() {
                return super.getRawDex();
            }

            @Override
            public boolean getInventoried() {
                return super.getInventoried();
            }

            /**
             * Visit item whose row, column, product id, price and all quantities equal its index,
             * while its DEX id is the index as text. Item 3 sits at row 3, column 3 and refers to
             * product 3 priced 3, with par, capacity, inventory, added, removed and spoiled all 3.
             */
            private class SimpleVvsItem extends VvsItem {
                private final int mI;

                public SimpleVvsItem(int i) {
                    mI = i;
                }

                @Override
                public int getRow() {
                    return mI;
                }

                @Override
                public int getColumn() {
                    return mI;
                }

                @Override
                public String getDexId() {
                    return String.valueOf(mI);
                }

                @Override
                public int getProId() {
                    return mI;
                }

                @Override
                public int getProSourceId() {
                    return 1;
                }

                @Override
                public BigDecimal getPrice() {
                    // new BigDecimal(int) gives an exact integer value with scale 0.
                    return new BigDecimal(mI);
                }

                @Override
                public int getPar() {
                    return mI;
                }

                @Override
                public int getCapacity() {
                    return mI;
                }

                @Override
                public int getInv() {
                    return mI;
                }

                @Override
                public int getAdded() {
                    return mI;
                }

                @Override
                public int getRemoved() {
                    return mI;
                }

                @Override
                public int getSpoiled() {
                    return mI;
                }
            }
        }
    }

    /**
     * Generates the route schedule as a four-level tree of customers, locations, points of sale
     * and POS items, plus one vending machine per point of sale. With the default counts it builds
     * 10 customers, 100 locations, 1,000 points of sale, 1,000 vending machines and 10,000 POS
     * items.
     */
    private static class ScheduleBuilder {
        private int mCustomers = 10;
        private int mLocInCustomer = 10;
        private int mPosInLoc = 10;
        private int mItemInPos = 10;
        private int mMeterTagInVeq = 10;

        public ScheduleBuilder() {
        }

        public Schedule build() {
            return generateSchedule();
        }

        private Schedule generateSchedule() {
            // Flat lists filled in one pass. Children reference parents only through ids, so the
            // lists must be read together to rebuild the tree.
            final List<Customer> customers = new ArrayList<>();
            final List<Location> locations = new ArrayList<>();
            final List<PointOfSale> pointOfSales = new ArrayList<>();
            final List<VendingEquipment> vendingEquipments = new ArrayList<>();
            final List<PosItem> posItems = new ArrayList<>();

            for (int i = 1; i <= mCustomers; i++) {
                final int cusId = i;
                customers.add(new IntCustomer(i));
                for (int j = 1; j <= mLocInCustomer; j++) {
                    // Numbers locations consecutively across customers: customer 2, location 3
                    // gets id (2 - 1) * 10 + 3 = 13, so ids run from 1 to 100 without gaps or
                    // duplicates.
                    final int locId = (cusId - 1) * mLocInCustomer + j;
                    locations.add(new IntLocation(locId, cusId));
                    for (int k = 1; k <= mPosInLoc; k++) {
                        // Same scheme one level down: location 13, POS 4 gets (13 - 1) * 10 + 4 =
                        // 124, so POS ids run from 1 to 1000.
                        final int posId = (locId - 1) * mPosInLoc + k;
                        pointOfSales.add(new IntPointOfSale(posId, locId));
                        // Each vending machine takes its POS id as its own id, giving exactly one
                        // machine per point of sale.
                        vendingEquipments.add(new IntVendingEquipment(posId));
                        for (int l = 1; l <= mItemInPos; l++) {
                            // Item ids restart at 1 for every point of sale, so the pair (item id,
                            // POS id) is unique but the item id alone is not.
                            posItems.add(new IntPosItem(l, posId));
                        }
                    }
                }
            }

            // Anonymous Schedule returning the lists built above; every call of generateSchedule
            // builds new lists.
            return new Schedule() {
                @Override
                public Iterable<Customer> getCustomers() {
                    return customers;
                }

                @Override
                public Iterable<Location> getLocations() {
                    return locations;
                }

                @Override
                public Iterable<PointOfSale> getPointOfSale() {
                    return pointOfSales;
                }

                @Override
                public Iterable<VendingEquipment> getVendingEquipment() {
                    return vendingEquipments;
                }

                @Override
                public Iterable<PosItem> getPosItems() {
                    return posItems;
                }
            };
        }

        /**
         * Customer whose id, code, description and note are all derived from one number; customer
         * 7 has code "CUS7".
         */
        private static class IntCustomer extends Customer {
            private final int mValue;

            public IntCustomer(int value) {
                mValue = value;
            }

            @Override
            public int getCusId() {
                return mValue;
            }

            @Override
            public int getCusSourceId() {
                return 1;
            }

            @Override
            public String getCode() {
                return "CUS" + mValue;
            }

            @Override
            public String getDescription() {
                return "CUS Description " + mValue;
            }

            @Override
            public String getHandheldNote() {
                return "Handheld note " + mValue;
            }
        }

        /**
         * Location carrying the ids computed by the generator; every text field appends the
         * location id to a fixed prefix.
         */
        private static class IntLocation extends Location {
            public final int mLocId;
            public final int mCusId;

            private IntLocation(int locId, int cusId) {
                mLocId = locId;
                mCusId = cusId;
            }

            @Override
            public int getLocId() {
                return mLocId;
            }

            @Override
            public int getLocSourceId() {
                return 1;
            }

            @Override
            public int getCusId() {
                return mCusId;
            }

            @Override
            public int getCusSourceId() {
                return 1;
            }

            @Override
            public String getCode() {
                return "LOC" + getLocId();
            }

            @Override
            public String getDescription() {
                return "Loc Description" + getLocId();
            }

            @Override
            public String getAddress() {
                return "Loc Address " + getLocId();
            }

            @Override
            public String getCity() {
                return "City " + getLocId();
            }

            @Override
            public String getState() {
                return "State " + getLocId();
            }

            @Override
            public String getZip() {
                return "MA" + getLocId();
            }

            @Override
            public Integer getSequence() {
                // Because 27 leaves remainder 1 when divided by 13, this equals getLocId() % 13
                // and lies in 0 to 12. Location 5 gives 135 % 13 = 5, and location 13 gives 351 %
                // 13 = 0. Sequence values therefore repeat every 13 locations, so several
                // locations share each value.
                return getLocId() * 27 % 13;
            }

            @Override
            public Double getLatitude() {
                // Latitude and longitude both equal the location id, so location 40 reports 40.0
                // for each.
                return (double) getLocId();
            }

            @Override
            public Double getLongitude() {
                return (double) getLocId();
            }

            @Override
            public String getHandheldNote() {
                return "Handheld note " + getLocId();
            }

            @Override
            public String getContactName() {
                return "contact.name@" + getLocId() + ".com";
            }

            @Override
            public String getContactPhone() {
                return "00000-" + getLocId();
            }

            @Override
            public String getContactEmail() {
                return String.format("%1$s%1$s%1$s%1$s%1$s%1$s@%1$s%1$s.%1$s%1$s", getLocId());
            }
        }

        /**
         * Point of sale whose flags come from divisibility of its id. Over ids 1 to 1000 that
         * gives 76 scheduled points (multiples of 13), 58 to collect (multiples of 17), 52 to
         * inventory (multiples of 19) and 500 with DEX (even ids). Id 221 = 13 * 17 is both
         * scheduled and collected.
         */
        private static class IntPointOfSale extends PointOfSale {
            private final int mPosId;
            private final int mLocId;

            public IntPointOfSale(int posId, int locId) {
                mPosId = posId;
                mLocId = locId;
            }

            @Override
            public int getPosId() {
                return mPosId;
            }

            @Override
            public int getPosSourceId() {
                return 1;
            }

            @Override
            public int getLocId() {
                return mLocId;
            }

            @Override
            public int getLocSourceId() {
                return 1;
            }

            @Override
            public String getCode() {
                return "POS" + getPosId();
            }

            @Override
            public String getDescription() {
                return "POS Description " + getPosId();
            }

            @Override
            public boolean getScheduled() {
                return getPosId() % 13 == 0;
            }

            /**
             * Uses the same test as getScheduled, so service is requested exactly for the
             * scheduled points.
             */
            @Override
            public boolean getService() {
                return getPosId() % 13 == 0;
            }

            @Override
            public boolean getCollect() {
                return getPosId() % 17 == 0;
            }

            @Override
            public boolean getInventory() {
                return getPosId() % 19 == 0;
            }

            @Override
            public String getLimitAddedUsingPar() {
                return "N";
            }

            @Override
            public boolean isAutoAdd() {
                return false;
            }

            @Override
            public boolean getDex() {
                return mPosId % 2 == 0;
            }

            @Override
            public String getDexType() {
                return "C";
            }

            @Override
            public String getRoundingPolicy() {
                return "N";
            }

            @Override
            public String getHandheldNote() {
                return "Handheld note " + getPosId();
            }
        }

        /**
         * Vending machine tied one-to-one to a point of sale through the shared id; its code,
         * model, serial number and key code all end in that id.
         */
        private static class IntVendingEquipment extends VendingEquipment {
            private final int mPosId;

            public IntVendingEquipment(int posId) {
                mPosId = posId;
            }

            @Override
            public int getVeqId() {
                return mPosId;
            }

            @Override
            public int getVeqSourceId() {
                return 1;
            }

            @Override
            public int getPosId() {
                return mPosId;
            }

            @Override
            public int getPosSourceId() {
                return 1;
            }

            @Override
            public String getCode() {
                return "VEQ" + getVeqId();
            }

            @Override
            public String getDescription() {
                return "VEQ Description" + getVeqId();
            }

            @Override
            public String getEquipmentType() {
                return "Snack";
            }

            @Override
            public String getMake() {
                return "Vendmaker";
            }

            @Override
            public String getModel() {
                return "123456-" + getVeqId();
            }

            @Override
            public Iterable<MeterTag> getMeterTags() {
                // Five meter tags named "Meter 1" to "Meter 5", created anew on every call.
                return Lists.<MeterTag>newArrayList(new SimpleMeterTag("1"), new SimpleMeterTag("2"),
                        new SimpleMeterTag("3"), new SimpleMeterTag("4"),
                        new SimpleMeterTag("5"));
            }

            @Override
            public String getSerialNumber() {
                return "777-" + getVeqId();
            }

            @Override
            public String getKeyCode() {
                return "1111-" + getVeqId();
            }

            /**
             * Inner class of the machine, so each tag keeps a reference to the machine that
             * created it.
             */
            private class SimpleMeterTag extends MeterTag {
                private final String mValue;

                private SimpleMeterTag(String value) {
                    mValue = value;
                }

                @Override
                public String getMeterName() {
                    return "Meter " + mValue;
                }
            }
        }

        /**
         * One slot of a point of sale. With item ids 1 to 10, the product id, price, par,
         * capacity, last inventory, getAds, estimate and last cumulative all equal the item id, so
         * item 10 refers to product 10 priced 10.
         */
        private static class IntPosItem extends PosItem {
            private final int mItemId;
            private final int mPosId;

            public IntPosItem(int itemId, int posId) {
                mItemId = itemId;
                mPosId = posId;
            }

            /**
             * Ten letters indexed by the tens digit of the item id.
             */
            private static final String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "I", "H", "K"};

            @SuppressWarnings("SpellCheckingInspection")
            private static String makeColDesc(int itemId) {
                // Builds a slot label from the tens digit, shown as a letter, and the units digit.
                // Item 3 gives "A3" because 3 / 10 = 0 selects "A", and item 10 gives "B0". For
                // non-negative ids the % 10 keeps the index within 0 to 9.
                return String.format("%s%s", letters[(itemId / 10) % 10], itemId % 10);
            }

            @Override
            public int getPosId() {
                return mPosId;
            }

            @Override
            public int getPosSourceId() {
                return 1;
            }

            @Override
            public String getDescription() {
                return makeColDesc(mItemId);
            }

            @Override
            public String getDexId() {
                // The DEX id is "DEX" followed by the item id, for example "DEX7".
                return "DEX" + String.valueOf(mItemId);
            }

            @Override
            public int getProId() {
                return mItemId;
            }

            @Override
            public int getProSourceId() {
                return 1;
            }

            @Override
            public Integer getLastCumulative() {
                return mItemId;
            }

            @Override
            public BigDecimal getPrice() {
                return new BigDecimal(mItemId);
            }

            @Override
            public int getPar() {
                return mItemId;
            }

            @Override
            public int getCapacity() {
                return mItemId;
            }

            @Override
            public int getLastInv() {
                return mItemId;
            }

            @Override
            public double getAds() {
                return mItemId;
            }

            @Override
            public int getEstimate() {
                return mItemId;
            }

            @Override
            public boolean getLockPdf() {
                return false;
            }

            @Override
            public int getRow() {
                // the first two rows are swapped: items 0..4 go to row 1,
                // items 5..9 go to row 0
                int result = mItemId / 5;
                // With ids 1 to 10, ids 1 to 4 give row 1, ids 5 to 9 give row 0, and id 10 passes
                // through unchanged to row 2.
                if (result == 0) {
                    result = 1;
                } else if (result == 1) {
                    result = 0;
                }
                return result;
            }

            @Override
            public int getColumn() {
                // Column is the remainder by 5, so ids 1 to 4 take columns 1 to 4 while ids 5 and
                // 10 take column 0. Combined with getRow, each of the ten ids gets a distinct
                // position, with items 5 and 10 at (0,0) and (2,0).
                return mItemId % 5;
            }
        }
    }

    /**
     * Builds the product catalogue: 11 product families and 100 products, each product pointing at
     * a family through its pdf id.
     */
    private static class ProductInfoBuilder {
        private final int mProducts = 100;

        private ProductInfoBuilder() {
        }

        public ProductInfo build() {
            final List<ProductFamily> productFamilies =new ArrayList<>();
            final List<Product> products = new ArrayList<>();
            for (int i = 1; i <= 11; i++) {
                productFamilies.add(new IntProductFamily(i));
            }

            for (int i = 1; i <= 100; i++) {
                // Integer division maps products to families. Products 1 to 9 go to family 1, 10
                // to 19 to family 2, and so on up to 90 to 99 in family 10, while product 100
                // alone lands in family 11, which is why eleven families are created.
                products.add(new IntProduct(i, (i / 10) + 1));
            }

            return new FakeProductInfo(products, productFamilies);
        }

        /**
         * Product whose code, description and single barcode derive from its id; product 12 has
         * barcode "12" and belongs to family 2. Even ids are reported out of service, so 50 of the
         * 100 products are.
         */
        private static class IntProduct extends Product {
            private final int mProId;
            private final int mPdfId;

            public IntProduct(int proId, int pdfId) {
                mProId = proId;
                mPdfId = pdfId;
            }

            @Override
            public int getProId() {
                return mProId;
            }

            @Override
            public int getProSourceId() {
                return 1;
            }

            @Override
            public String getCode() {
                return "PROQWERTYUIOP" + getProId();
            }

            @Override
            public String getDescription() {
                return "PRO D " + getProId();
            }

            @Override
            public Iterable<String> getBarcodes() {
                return Lists.newArrayList(String.valueOf(getProId()));
            }

            @Override
            public int getPdfId() {
                return mPdfId;
            }

            @Override
            public int getPdfSourceId() {
                return 1;
            }

            @Override
            public boolean getOutOfService() {
                return mProId % 2 == 0;
            }
        }

        /**
         * Product family with fixed rounding type and amount; only the trigger varies with the id.
         */
        private static class IntProductFamily extends ProductFamily {
            private final int mPdfId;

            public IntProductFamily(int pdfId) {
                mPdfId = pdfId;
            }

            @Override
            public int getPdfId() {
                return mPdfId;
            }

            @Override
            public int getPdfSourceId() {
                return 1;
            }

            @Override
            public String getCode() {
                return "PDF" + getPdfId();
            }

            @Override
            public String getDescription() {
                return "PDF Description " + getPdfId();
            }

            @Override
            public float getRoundTrigger() {
                // Float division scales the id down, so family 11 gives 0.11 and family 1 gives
                // 0.01. Without the F suffix, integer division would give 0 for every id below
                // 100.
                return mPdfId / 100F;
            }

            @Override
            public String getRoundType() {
                return "N";
            }

            @Override
            public int getRoundAmount() {
                return 6;
            }
        }

        /**
         * Holds the two iterables passed in and hands them back unchanged.
         */
        private static class FakeProductInfo extends ProductInfo {
            private Iterable<Product> products;
            private Iterable<ProductFamily> productFamilies;

            private FakeProductInfo(Iterable<Product> products, Iterable<ProductFamily> productFamilies) {
                this.products = products;
                this.productFamilies = productFamilies;
            }

            @Override
            public Iterable<Product> getProducts() {
                return products;
            }

            @Override
            public Iterable<ProductFamily> getProductFamilies() {
                return productFamilies;
            }
        }
    }

    /**
     * Route and device settings returned by the final download step. Every value is a constant,
     * except that the view fields and both site fields are null.
     */
    private static class DefaultSettings extends Settings {

        @Override
        public String getDriverName() {
            return "John Smith";
        }

        @Override
        public int getRteSourceId() {
            return 1;
        }

        @Override
        public int getRteId() {
            return 1;
        }

        @Override
        public String getRouteCode() {
            return "RTE1";
        }

        @Override
        public String getRouteDescription() {
            return "Route 1 Description";
        }

        @Override
        public String getAdminPassword() {
            return "5f4dcc3b5aa765d61d8327deb882cf99";
        }

        @Override
        public int getRefreshRate() {
            // The refresh rate of 10 lies within the range set by the minimum of 1 and the maximum
            // of 60 returned below.
            return 10;
        }

        @Override
        public int getRefreshRateMin() {
            return 1;
        }

        @Override
        public int getRefreshRateMax() {
            return 60;
        }

        @Override
        public String getSiteDescription() {
            return null;
        }

        @Override
        public String getSiteAddress() {
            return null;
        }

        @Override
        public int getNextDaysLimit() {
            return 1;
        }

        @Override
        public boolean isAlphaInBagNum() {
            return true;
        }

        @Override
        public boolean isAllowDexFromFile() {
            return true;
        }

        @Override
        public int getDexSetPrice() {
            return 2;
        }

        @Override
        public Iterable<ViewField> getViewFields() {
            // Null rather than an empty iterable, so a reader of these settings must handle a
            // missing list.
            return null;
        }

        @Override
        public int getInventoryRequired() {
            // Inventory requirement expressed as the int form of InventoryPolicy.NONE.
            return InventoryPolicy.NONE.toInt();
        }

        @Override
        public String getDeviceHhId() {
            return "Hello";
        }

        @Override
        public boolean isEnableLocationData() {
            return true;
        }

        @Override
        public boolean isForceMeterRead() {
            return true;
        }

        @Override
        public boolean isAllowEditPar() {
            return true;
        }

        @Override
        public int getUploadDelay() {
            return 1;
        }

        @Override
        public boolean isAutoUpload() {
            return true;
        }

        @Override
        public String getNakListId102() {
            // Regular expression over text starting with "ID1": after "ID1" come an asterisk, a
            // first field of any non-asterisk text and another asterisk, and then the second field
            // must contain one of the listed alternatives. Backslashes are doubled for the Java
            // string, so the pattern itself holds \* to match a literal asterisk.
            return "ID1\\*[^*]*\\*[^*]*(CRANE|181|187|257|430|449|472|501E|600E|DN|3800|5800)";
        }

        @Override
        public String getNakListId103() {
            // Same shape with one more skipped field, so the alternatives are looked for inside
            // the third field after "ID1".
            return "ID1\\*[^*]*\\*[^*]*\\*[^*]*(2405|381|3909|5108|990|9985|3800|5800)";
        }

        /**
         * View field that reports itself enabled with an empty filter text. Its private
         * constructor lets only code inside the enclosing top-level class create instances.
         */
        @SuppressWarnings("UnnecessaryInterfaceModifier")
        public static class EnabledViewField extends ViewField {
            private final String mFieldName;
            private final int mSortSequence;

            private EnabledViewField(String fieldName, int sortSequence) {
                mFieldName = fieldName;
                mSortSequence = sortSequence;
            }

            @Override
            public int getSortSequence() {
                return mSortSequence;
            }

            @Override
            public String getFieldName() {
                return mFieldName;
            }

            @Override
            public String getFilterText() {
                return "";
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        }
    }

    /**
     * Final answer of the download conversation: it marks the download complete and carries the
     * whole payload. Each getter builds its data anew on every call, so reading getSchedule twice
     * generates the 10,000 POS items twice and returns different objects.
     */
    private class FinishResponse extends GetDataResponse {
        @Override
        public String getDisplayMessage() {
            return "Last Step";
        }

        @Override
        public boolean getDownloadComplete() {
            return true;
        }

        @Override
        public Settings getSettings() {
            return new DefaultSettings();
        }

        @Override
        public Schedule getSchedule() {
            return new ScheduleBuilder().build();
        }

        @Override
        public ProductInfo getProductInfo() {
            return new ProductInfoBuilder().build();
        }

        @Override
        public Iterable<VendVisit> getVendVisits() {
            return new VendVisitBuilder().build();
        }

        @Override
        public Iterable<Note> getNotes() {
            // A single note for POS 1 on route 1, dated at the moment the getter is read.
            return Lists.<Note>newArrayList(new Note() {
                @Override
                public int getPosId() {
                    return 1;
                }

                @Override
                public int getPosSourceId() {
                    return 1;
                }

                @Override
                public int getRteId() {
                    return 1;
                }

                @Override
                public int getRteSourceId() {
                    return 1;
                }

                @Override
                public long getNoteDateTimeUtc() {
                    return TimeUtils.toLongSeconds(DateTime.now());
                }

                @Override
                public String getNoteText() {
                    return "Hello";
                }
            });
        }

        @Override
        public MasterParser getMasterParser() {
            // Parser description for a single machine type. Each MachineField pairs a record name
            // such as "PA1" with a field number, so column and price are fields 1 and 2 of the
            // same PA1 record, and tube cash and bills to stacker are fields 7 and 8 of CA3.
            return new MasterParser() {
                @Override
                public List<MachineMatch> getMachineMatches() {
                    return Lists.<MachineMatch>newArrayList(new MachineMatch() {
                        @Override
                        public String getMachineName() {
                            return "DIXIE-NARCO";
                        }

                        @Override
                        public MachineField getMachineId() {
                            return new SimpleMachineField("ID1", 3);
                        }

                        @Override
                        public MachineField getColumn() {
                            return new SimpleMachineField("PA1", 1);
                        }

                        @Override
                        public MachineField getCumVends() {
                            return new SimpleMachineField("PA2", 1);
                        }

                        @Override
                        public MachineField getPrice() {
                            return new SimpleMachineField("PA1", 2);
                        }

                        @Override
                        public MachineField getBillsToStacker() {
                            return new SimpleMachineField("CA3", 8);
                        }

                        @Override
                        public String getMachineIdString() {
                            return "9985";
                        }

                        @Override
                        public MachineField getTubeCash() {
                            return new SimpleMachineField("CA3", 7);
                        }

                        @Override
                        public MachineField getVendCount() {
                            return new SimpleMachineField("VA2", 2);
                        }

                        @Override
                        public MachineField getVendedCash() {
                            return new SimpleMachineField("VA1", 1);
                        }
                    });
                }
            };
        }

        /**
         * Immutable pair of record name and field number. As an inner class of FinishResponse,
         * each instance keeps a reference to the response that made it.
         */
        private class SimpleMachineField extends MachineField {
            private final String mFieldName;
            private final int mFieldNumber;

            public SimpleMachineField(String fieldName, int fieldNumber) {
                mFieldName = fieldName;
                mFieldNumber = fieldNumber;
            }

            @Override
            public String getFieldName() {
                return mFieldName;
            }

            @Override
            public int getFieldNumber() {
                return mFieldNumber;
            }
        }
    }

    /**
     * EULA check result carrying the boolean chosen by checkEula, with a constant success status
     * and error code 0.
     */
    private static class SimpleCheckEulaResponse extends CheckEulaResponse {
        private final boolean mResult;

        public SimpleCheckEulaResponse(boolean result) {
            mResult = result;
        }

        @Override
        public boolean isResult() {
            return mResult;
        }

        @Override
        public int getErrorCode() {
            return 0;
        }

        @Override
        public String getDescription() {
            return "Hello from check eula";
        }

        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    /**
     * Reply to a request whose token is "OK": the download is reported complete, no token is
     * handed back, and the retry delay is 1 second.
     */
    private class HandShakeResponse extends GetDataResponse {
        @Override
        public boolean getDownloadComplete() {
            return true;
        }

        @Override
        public String getToken() {
            return null;
        }

        @Override
        public String getDisplayMessage() {
            return "handshake succeed";
        }

        @Override
        public Integer getRetryDelaySec() {
            return 1;
        }
    }

    /**
     * Intermediate download step: incomplete, with no retry delay, and labelled with the step
     * number that getData passes in.
     */
    private class StepResponse extends GetDataResponse {
        private final String mValue;

        public StepResponse(String value) {
            mValue = value;
        }

        @Override
        public String getDisplayMessage() {
            return "Step #" + mValue;
        }

        @Override
        public boolean getDownloadComplete() {
            return false;
        }

        @Override
        public Integer getRetryDelaySec() {
            return 0;
        }

        @Override
        public String getToken() {
            // A new random UUID is generated on every call, so two reads of the token from the
            // same step differ; a caller that needs a stable token has to read it once and keep
            // it.
            return UUID.randomUUID().toString();
        }
    }
}
