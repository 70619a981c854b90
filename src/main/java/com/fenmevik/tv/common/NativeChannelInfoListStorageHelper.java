/*
 * Stores and reads the channel list of one input source, ATV or DTV, fixed at construction, by
 * calling the matching TvNative functions. save applies the operation coded in the inherited
 * mOperator (0 create, 1 update, 2 delete) to every element of the list. After a create it reads
 * the native channel IDs back and writes them into the saved objects. load rebuilds a list from
 * the native ID list, and for DTV it can renumber channels by logical channel number through
 * sortChannelsByLcn. clean wipes the native storage of the source.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.service.handlers.TvNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Channel info list storage helper based on the TvNative APIs.
 * @hide
 */
public class NativeChannelInfoListStorageHelper extends
        AbstractChannelInfoListStorageHelper {

    private final static String TAG = NativeChannelInfoListStorageHelper.class.getSimpleName();
    private final boolean DEBUG = false;
    /**
     * Compared against the EnumConstants.InputSource ATV and DTV values in every method; any other
     * value makes the loop in save skip every element, load return null and clean return false.
     */
    private final int mInputSourceType;

    public NativeChannelInfoListStorageHelper(final int inputSourceType) {
        mInputSourceType = inputSourceType;
        // -1 matches no case in save, so saving a non-empty ATV or DTV list returns false without
        // calling native storage until an operation code is set.
        mOperator = -1;
    }

    @Override
    public boolean save(List<? extends AbstractChannelInfo> data) {
        // ret turns false on any failed native call or unknown operation, while errorsCount counts
        // only failed native calls; errorsCount is what makes the create branch stop before
        // assigning IDs.
        boolean ret = true;
        int errorsCount = 0;

        for(int i=0; i < data.size(); i++) {
            if (mInputSourceType == EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_ATV) { // ATV
                // The cast needs every element to be an AtvChannelInfo when the source is ATV; any
                // other AbstractChannelInfo subtype here throws ClassCastException.
                AtvChannelInfo channelInfo = (AtvChannelInfo) data.get(i);
                switch(mOperator) {
                    case 0: // create
                        // A nonzero native result counts as an error, and the loop carries on with
                        // the remaining elements rather than stopping.
                        if (TvNative.atv_createChannel_native(channelInfo) != 0) {
                            ret = false;
                            errorsCount++;
                        }
                        break;
                    case 1: // update
                        if (TvNative.atv_updateChannel_native(channelInfo) != 0) {
                            ret = false;
                            errorsCount++;
                        }
                        break;
                    case 2: // delete
                        if (TvNative.atv_deleteChannel_native(channelInfo) != 0) {
                            ret = false;
                            errorsCount++;
                        }
                        break;
                    // An unknown operation code fails the call but is not counted in errorsCount
                    // and calls no native function.
                    default:
                        ret = false;
                        break;
                }
            } else if (mInputSourceType == EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_DTV) { // DTV
                // Same rule as the ATV branch: every element must be a DtvChannelInfo for a DTV
                // source.
                DtvChannelInfo channelInfo = (DtvChannelInfo) data.get(i);
                switch(mOperator) {
                    case 0: // create
                        if (TvNative.dtv_createChannel_native(channelInfo) != 0) {
                            ret = false;
                            errorsCount++;
                        }
                        break;
                    case 1: // update
                        if (TvNative.dtv_updateChannel_native(channelInfo) != 0) {
                            ret = false;
                            errorsCount++;
                        }
                        break;
                    case 2: // delete
                        if (TvNative.dtv_deleteChannel_native(channelInfo) != 0) {
                            ret = false;
                            errorsCount++;
                        }
                        break;
                    default:
                        ret = false;
                        break;
                }
            }
        } // for loop

        // For the create operation the callers expect that the channel IDs
        // have been populated according to the index in the list.
        // So we need to query the lower layers for the result and fill
        // the IDs one by one
        if (mOperator == 0) {
            int iRet = EnumConstants.ErrorCode.TIL_FAIL;
            int channelCount = 0;
            int[] ids = null;

            ChannelCountInfo channelCountInfo = new ChannelCountInfo();

            if (mInputSourceType == EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_ATV) {
                // Fills channelCountInfo with the count and ID array of every channel stored for
                // the source, not only those of this batch.
                iRet = TvNative.atv_getChannelCountWithIds_native(channelCountInfo);
            } else if (mInputSourceType == EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_DTV) {
                iRet = TvNative.dtv_getChannelCountWithIds_native(channelCountInfo);
            }

            // A failed query is only logged; count and IDs are still read from channelCountInfo as
            // it stands.
            if (iRet != 0) {
                Log.e(TAG, "Can not get channel IDs from Native layer! Error code: " + iRet);
            }

            channelCount = channelCountInfo.getChannelCount();
            ids = channelCountInfo.getChannelIds();

            // Errors are checked only after the ID query, and any error returns false before an ID
            // is written into any element.
            if (errorsCount != 0) {
                Log.e(TAG, "There were " + errorsCount + " errors from Native layer!");
                return false;
            }

            // IDs are matched to list elements by position, in the order the native layer returns
            // them.
            if (channelCount == data.size()) {
                // Simple case: we have all channels from the list and
                // just need to synch their IDs
                for (int i = 0; i < channelCount; i++) {
                    AbstractChannelInfo channelInfo = data.get(i);
                    channelInfo.setChannelId(ids[i]);
                }
            } else if (channelCount > data.size()) {
                // The system has more channels than we just appended:
                // match only the last ones
                int offset = channelCount - data.size();

                for (int i = 0; i < data.size(); i++) {
                    AbstractChannelInfo channelInfo = data.get(i);
                    channelInfo.setChannelId(ids[offset + i]);
                }
            } else {
                // shouldn't happen... because we just added at least one channel
                Log.e(TAG, "The system has less channels: " + channelCount +
                        " than the batch that just got appended: " + data.size());
                return false;
            }
        } // create

        // Reaching the end resets the operation, so the next save needs a new code and otherwise
        // fails as described for the constructor.
        mOperator = -1;
        return ret;
    }

    @Override
    public List<? extends AbstractChannelInfo> load() {
        if (mInputSourceType == EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_ATV) {
            List<AtvChannelInfo> list = new ArrayList<AtvChannelInfo>();
            AtvChannelInfo channelInfo;
            ChannelCountInfo channelCountInfo = new ChannelCountInfo();

            TvNative.atv_getChannelCountWithIds_native(channelCountInfo);

            int channelCount = channelCountInfo.getChannelCount();
            int ids[] = channelCountInfo.getChannelIds();

            // Each native ID seeds a new AtvChannelInfo, which atv_getChannel_native then fills
            // in; the list follows the native ID order.
            for (int i = 0; i < channelCount; i++) {
                channelInfo = new AtvChannelInfo();
                channelInfo.setChannelId(ids[i]);
                TvNative.atv_getChannel_native(channelInfo);
                list.add(channelInfo);
            }

            return list;
        } else if (mInputSourceType == EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_DTV) {
            List<DtvChannelInfo> list = new ArrayList<DtvChannelInfo>();
            DtvChannelInfo channelInfo;
            ChannelCountInfo channelCountInfo = new ChannelCountInfo();

            TvNative.dtv_getChannelCountWithIds_native(channelCountInfo);

            int channelCount = channelCountInfo.getChannelCount();
            int ids[] = channelCountInfo.getChannelIds();

            // Renumbering by LCN applies only when LCNs serve as channel numbers and the DTV
            // standard is not DTMB; otherwise channels keep the native order and their own
            // numbers.
            if (AbstractChannelDelegate.getLcnAsChannelNumber()
                    && AbstractChannelDelegate.getDtvStandardType()!= EnumConstants.ChannelSource.TCS_DTMB) {
                List<DtvChannelInfo> listTemp = new ArrayList<DtvChannelInfo>();
                HashMap<Integer,DtvChannelInfo> lcnMap = new HashMap<Integer, DtvChannelInfo>();
                // Highest LCN found across TV and radio channels; the numbers given to duplicates
                // start just above it.
                int maxLcn = 0;

                for (int i = 0; i < channelCount; i++) {
                    channelInfo = new DtvChannelInfo();
                    channelInfo.setChannelId(ids[i]);
                    TvNative.dtv_getChannel_native(channelInfo);
                    if (channelInfo.getLogicalChannelNumber() > maxLcn) {
                        maxLcn = channelInfo.getLogicalChannelNumber();
                    }
                    listTemp.add(channelInfo);
                }

                // Wrapped in a one-element array so the increments made in the TV pass carry over
                // into the radio pass.
                int[] maxLcnArray = new int[1];
                maxLcnArray[0] = maxLcn;
                // The TV pass runs first, so the returned list holds all TV channels before all
                // radio ones, each group in native order. Because lcnMap is shared by both passes,
                // a radio LCN already taken by a TV channel counts as a duplicate.
                sortChannelsByLcn(listTemp, lcnMap, list, maxLcnArray, false); //TV
                sortChannelsByLcn(listTemp, lcnMap, list, maxLcnArray, true); //Radio
            } else {
                for (int i = 0; i < channelCount; i++) {
                    channelInfo = new DtvChannelInfo();
                    channelInfo.setChannelId(ids[i]);
                    TvNative.dtv_getChannel_native(channelInfo);
                    list.add(channelInfo);
                }
            }

            return list;
        }
        // Any other input source gives null, not an empty list.
        return null;
    }

    /**
     * Appends to list the channels of listTemp whose radio flag equals isRadio and sets their
     * numbers. A first-seen LCN is used as it is, and a repeated one gets maxLcn[0] plus one.
     * Example: with maxLcn 5, TV LCNs 1, 2, 2 get 1, 2, 6, and a radio channel with LCN 1 in the
     * next pass gets 7.
     */
    private void sortChannelsByLcn(List<DtvChannelInfo> listTemp, HashMap<Integer,DtvChannelInfo> lcnMap,
            List<DtvChannelInfo> list, int[] maxLcn, boolean isRadio) {
        // Fill in virtual channel numbers; duplicate LCNs get numbers above the highest LCN
        for (DtvChannelInfo channelInfo : listTemp) {
            if (channelInfo.isRadio() == isRadio) {
                if(!lcnMap.containsKey(channelInfo.getLogicalChannelNumber())) {
                    channelInfo.setChannelNumber(channelInfo.getLogicalChannelNumber());
                    lcnMap.put(channelInfo.getLogicalChannelNumber(), channelInfo);
                    list.add(channelInfo);
                } else {
                    channelInfo.setChannelNumber(++maxLcn[0]);
                    // The new number is registered too, so the map holds every number handed out.
                    lcnMap.put(maxLcn[0], channelInfo);
                    list.add(channelInfo);
                }
            }

        }
    }
    /**
     * inputSource is ignored; the type given to the constructor decides which native API is used.
     */
    @Override
    public boolean save(int inputSource, List<? extends AbstractChannelInfo> data) {
        return save(data);
    }

    /**
     * Like save(int, List), this ignores inputSource.
     */
    @Override
    public List<? extends AbstractChannelInfo> load(int inputSource) {
        return load();
    }

    @Override
    public boolean clean() {
        // Returns true only when the native clean for the matching source returns 0.
        if (mInputSourceType == EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_ATV) {
            if (TvNative.atv_cleanChannelStorage_native() != 0) {
                return false;
            }
        } else if (mInputSourceType == EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_DTV) {
            if (TvNative.dtv_cleanChannelStorage_native() != 0) {
                return false;
            }
        } else {
            Log.e(TAG, "Invalid source type " + mInputSourceType);
            return false;
        }
        return true;
    }
}
