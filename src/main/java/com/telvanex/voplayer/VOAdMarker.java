/*
 * Holds one ad marker's splice and segmentation data. The public constructor fills in neutral
 * defaults. The protected constructor takes raw integers and maps the splice command type and
 * segmentation type through getEnumValue, so unknown codes become UNSET. Only getters are exposed,
 * so values are fixed after construction. Each nested enum has static converters between its
 * constants and integer codes.
 */
package com.telvanex.voplayer;

public class VOAdMarker {

    /**
     * Each constant stores its code, but both converters use their own switch literals instead of
     * that field, so changing a code means editing the declaration and both switches.
     */
    public enum VOSpliceCommandType
    {
        UNSET(0),
        SPLICE_SCHEDULE(4),
        SPLICE_INSERT(5),
        TIME_SIGNAL(6),
        BANDWIDTH_RESERVATION(7);

        private final int code;
        VOSpliceCommandType(int code) {this.code = code ;}

        /**
         * UNSET maps to 0 through the default branch, and SPLICE_INSERT maps to 5. A null argument
         * throws NullPointerException from the enum switch.
         */
        public static int getIntValue(VOSpliceCommandType command)
        {
            int value = 0 ;
            switch(command)
            {
                case SPLICE_SCHEDULE:
                    value =  4 ;
                    break ;

                case SPLICE_INSERT:
                    value =  5 ;
                    break ;

                case TIME_SIGNAL:
                    value =  6 ;
                    break ;

                case BANDWIDTH_RESERVATION:
                    value =  7 ;
                    break ;

                default:
                    break ;
            }
            return value ;
        }

        public static VOSpliceCommandType  getEnumValue(int intCommand)
        {
            // Starts at UNSET, so any code not listed, such as 0, 1 or 8, returns UNSET. For every
            // constant, getEnumValue(getIntValue(x)) gives back x.
            VOSpliceCommandType value = UNSET;

            switch(intCommand)
            {

                case 4:
                    value = SPLICE_SCHEDULE ;
                    break ;

                case 5:
                    value = SPLICE_INSERT ;
                    break ;

                case 6:
                    value = TIME_SIGNAL ;
                    break ;

                case 7:
                    value = BANDWIDTH_RESERVATION ;
                    break ;
                default:
                    break ;
            }
            return value ;
        }
    }

    /**
     * The converters write these codes in hex: 0x10 is 16, 0x22 is 34, 0x30 is 48 and 0x34 is 52,
     * matching the declared values.
     */
    public enum VOSegmentationTypeId
    {
        UNSET(0),
        PROGRAM_START(16),
        PROGRAM_END(17),
        BREAK_START(34),
        BREAK_END(35),
        PROVIDER_ADVERTISEMENT_START(48),
        PROVIDER_ADVERTISEMENT_END(49),
        PROVIDER_PLACEMENT_OPPORTUNITY_START(52),
        PROVIDER_PLACEMENT_OPPORTUNITY_END(53);

        private final int code;

        VOSegmentationTypeId(int code) {this.code = code ;}

        public static int getIntValue(VOSegmentationTypeId segmentationTypeId)
        {
            // Defaults to 0 so that UNSET, which has no case, maps to 0 like the declared code.
            int value = 0 ;
            switch(segmentationTypeId)
            {
                case PROGRAM_START:
                    value = 0x10 ;
                    break ;
                case PROGRAM_END:
                    value = 0x11 ;
                    break ;
                case BREAK_START:
                    value = 0x22 ;
                    break ;
                case BREAK_END:
                    value = 0x23 ;
                    break ;
                case PROVIDER_ADVERTISEMENT_START:
                    value = 0x30 ;
                    break ;
                case PROVIDER_ADVERTISEMENT_END:
                    value = 0x31 ;
                    break ;
                case PROVIDER_PLACEMENT_OPPORTUNITY_START:
                    value = 0x34 ;
                    break ;
                case PROVIDER_PLACEMENT_OPPORTUNITY_END:
                    value = 0x35 ;
                    break ;
                default:
                    break ;
            }
            return value ;
        }

        public static VOSegmentationTypeId getEnumValue(int intSegmentationTypeId)
        {
            // Unlisted codes such as 0x20 fall through to UNSET, so the raw number is lost.
            VOSegmentationTypeId segmentation = VOSegmentationTypeId.UNSET;

            switch(intSegmentationTypeId)
            {
                case 0x10:
                    segmentation = VOSegmentationTypeId.PROGRAM_START ;
                    break ;
                case 0x11:
                    segmentation = VOSegmentationTypeId.PROGRAM_END ;
                    break ;
                case 0x22:
                    segmentation = VOSegmentationTypeId.BREAK_START ;
                    break ;
                case 0x23:
                    segmentation = VOSegmentationTypeId.BREAK_END ;
                    break ;
                case 0x30:
                    segmentation = VOSegmentationTypeId.PROVIDER_ADVERTISEMENT_START ;
                    break ;
                case 0x31:
                    segmentation = VOSegmentationTypeId.PROVIDER_ADVERTISEMENT_END ;
                    break ;
                case 0x34:
                    segmentation = VOSegmentationTypeId.PROVIDER_PLACEMENT_OPPORTUNITY_START ;
                    break ;
                case 0x35:
                    segmentation = VOSegmentationTypeId.PROVIDER_PLACEMENT_OPPORTUNITY_END ;
                    break ;

                default:
                    break ;
            }

            return segmentation;
        }
    }


    // AdMarker id.
    private long id;
    // AdMarker duration
    private int duration;
    // AdMarker client timestamp
    private double cts;
    // AdMarker PTS splice point time
    private long ptsSpliceTime;
    // AdMarker PTS adjustment time
    private long ptsAdjustmentTime;
    // The splice command type.
    private VOSpliceCommandType spliceCommandType;
    // The associated splice command splice event id.
    private int spliceEventId;
    // The associated splice command splice out of network indicator value.
    private boolean outOfNetwork;
    // The associated private data contained in the splice command.
    private String privateBytes;
    // The associated segmentation descriptor segmentation event id
    private int segmentationEventId;
    // The associated segmentation descriptor segmentation upid type
    private int segmentationUpidType;
    // The associated segmentation descriptor segmentation upid
    private String segmentationUpid;
    // The associated segmentation descriptor segmentation type id
    private VOSegmentationTypeId segmentationType;
    // The associated segmentation descriptor segment number
    private int segmentNum;


    // constructor
    public VOAdMarker() {
        // initialize fields
        this.id = 0L;
        this.duration = 0;
        this.cts = 0.0;
        this.ptsSpliceTime = 0L;
        this.ptsAdjustmentTime = 0L;
        // Both enum fields default to UNSET rather than null, so their getters return a constant
        // after this constructor.
        this.spliceCommandType = VOSpliceCommandType.UNSET;
        this.spliceEventId = 0;
        this.outOfNetwork = false;
        // The string fields default to null, so callers of getPrivateBytes and getSegmentationUpid
        // must handle null.
        this.privateBytes = null;
        this.segmentationEventId = 0;
        this.segmentationUpidType = 0;
        this.segmentationUpid = null;
        this.segmentationType = VOSegmentationTypeId.UNSET;
        this.segmentNum = 0;
    }

    /**
     * The raw splice command code and segmentation type code are mapped to enum constants here.
     * For example, 5 becomes SPLICE_INSERT and 0x34 becomes PROVIDER_PLACEMENT_OPPORTUNITY_START.
     * Any unknown code becomes UNSET.
     */
    protected VOAdMarker(
            long id,
            int duration,
            double cts,
            long ptsSpliceTime,
            long ptsAdjustmentTime,
            int spliceCommandType,
            int spliceEventId,
            boolean outOfNetwork,
            String privateBytes,
            int segmentationEventId,
            int segmentationUpidType,
            String segmentationUpid,
            int segmentationType,
            int segmentNum) {

        this.id = id;
        this.duration = duration;
        this.cts = cts;
        this.ptsSpliceTime = ptsSpliceTime;
        this.ptsAdjustmentTime = ptsAdjustmentTime;
        this.spliceCommandType = VOSpliceCommandType.getEnumValue(spliceCommandType);
        this.spliceEventId = spliceEventId;
        this.outOfNetwork = outOfNetwork;
        this.privateBytes = privateBytes;
        this.segmentationEventId = segmentationEventId;
        this.segmentationUpidType = segmentationUpidType;
        this.segmentationUpid = segmentationUpid;
        this.segmentationType = VOSegmentationTypeId.getEnumValue(segmentationType);
        this.segmentNum = segmentNum;
    }

    // getters
    public double getCts() {return cts;}
    public int getDuration() {return duration;}
    public long getID() {return id;}
    public boolean getOutOfNetwork() {return outOfNetwork;}
    public String getPrivateBytes() {return privateBytes;}
    /**
     * The long field is widened to double. The result is exact only for magnitudes up to 2^53.
     */
    public double getPtsAdjustmentTime() {return ptsAdjustmentTime;}
    /**
     * Same long-to-double widening as the adjustment time.
     */
    public double getPtsSpliceTime() {return ptsSpliceTime;}
    /**
     * The int field widens to long. final keeps subclasses from overriding this getter.
     */
    public final long getSegmentNum() {return segmentNum;}
    public int getSegmentationEventId() {return segmentationEventId;}
    public VOSegmentationTypeId getSegmentationType() { return segmentationType;}
    public String getSegmentationUpid() {return segmentationUpid;}
    public int getSegmentationUpidType() {return segmentationUpidType;}
    public VOSpliceCommandType getSpliceCommandType() { return spliceCommandType;}
    public int getSpliceEventId() {return spliceEventId;}


}
