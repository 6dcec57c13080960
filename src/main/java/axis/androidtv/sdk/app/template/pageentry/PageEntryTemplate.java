package axis.androidtv.sdk.app.template.pageentry;

import java.util.HashMap;
import java.util.Map;

/**
 * Page Entry Template Enum - A list of all the templates supported by the app.
 * <p>
 * On serialization the enums will have a private value associated with each
 * entry for the sake of representation.
 */
public enum PageEntryTemplate {
    B1("B1"),
    B2("B2"),
    B3("B3"),
    iFrame("iFrame"),
    CUSTOM("Custom"),
    CUSTOM_JUMP_TO("CustomJumpTo"),
    SIGN_OUT("SignOut"),
    H1("H1"), /* Home : Header Template */
    H2("H2"), /* Home Halo : Header Template */
    H5("H5"), /* Autoplay : Header Template */
    H7("H7"), /* Autoplay Halo : Header Template */
    H9("H9"), /* Background Autoplay : Header Template */
    H10("H10"), /* Hero Image : Header Template*/
    H11("H11"), /*  Header */
    /* PageEntryTemplates can start with any character */
    P1("P1"), /* page template */
    P2("P2"), /* page GL2 consent */
    PB1("PB1"),
    PB2("PB2"),
    PB3("PB3"),
    PB4("PB4"),
    PR1("PR1"),
    S1("S1"), /* Stateless Standard */
    S2("S2"), /* Stateless Continuous */
    S3("S3"), /* Stateless Continuous */
    SB4("SB4"),
    SB1("SB1"),
    T1("T1"), /* Landscape 5361 */
    T2("T2"), /* Landscape 5361  w/Title */
    T3("T3"), /* Portrait 7440 */
    T4("T4"), /* Portrait 7440 w/Title*/
    T5("T5"),
    TB1("TB1"),
    TB4("TB4"),
    TL1("TL1"),
    TX1("TX1"),
    AH1("AH1"), /* Account Header */
    AH2("AH2"), /* Account Header */
    AH3("AH3"), /* Account Header */
    /* Search Pages use Row Templates */
    SEARCH_MOVIES("results-movies"),
    SEARCH_TV("results-tv"),
    SEARCH_PEOPLE("results-people"),
    SEARCH_PROGRAM("results-program"),
    DH1("DH1"),
    DH2("DH2"),
    D1("D1"),
    D2("D2"),
    D3("D3"),
    D4("D4"),
    D5("D5"),
    D6("D6"),
    D7("D7"),
    D8("D8"),
    D9("D9"),
    D10("D10"),
    U1("U1"),
    U2("U2"),
    U3("U3"),
    U4("U4"),
    A1("A1"),
    A4("A4"),
    A5("A5"),
    ED1("ED1"), /* Content */
    ED2("ED2"), /* Half Image Half Text */
    ED3("ED3"), /* Full Image with Hovering Text */
    LH1("LH1"), /* Live Header Template */
    LH2("LH2"), /* Live Header Template Feed */
    LH3("LH3"), /* Live Header Halo Autoplay*/

    LFH1("LFH1"), /* Live Full Header with Taglines Header Template */
    CS1("CS1"), /* Cards Layout - Column(1), Align(Flex Start), Orientation(Portrait) - Kids Content */
    CS2("CS2"), /* Cards Layout - Column(3), Align(Flex Start), Orientation(Portrait) - Kids Content */
    CS3("CS3"), /* Cards Layout - Column(1), Align(Center), Orientation(Portrait) - Kids Content */
    CS4("CS4"), /* Cards Layout - Column(3), Align(Center), Orientation(Portrait) - Kids Content */
    CS5("CS5"), /* Cards Layout - Column(3), Align(Center), Orientation(Portrait) - Kids Content */
    SPS1("SPS1"), /* Side Panel - Column(1), Align(Flex Start), - Kids Content */
    SPS2("SPS2"), /* Side Panel - Column(1), Align(Center), - Kids Content */
    SPS3("SPS3"), /* Side Panel - Column(1), Align(Center), - Kids Content */
    SPS5("SPS5"),/* Side Panel - Column(5), Align(Center), - Kids Content */
    /**
     * The wire value is "EPG2", not the constant's name, so lookups by name and by value differ
     * here.
     */
    EPG("EPG2"), /* EPG */
    /**
     * The wire value contains spaces, so it must be matched exactly, spaces included.
     */
    DETAIL_PAGE_BOTTOM("Detail Page Bottom");

    private String value;

    PageEntryTemplate(final String value) {
        this.value = value;
    }

    /**
     * Unknown or null keys fall back to CUSTOM instead of failing. A HashMap accepts a null key,
     * so null also yields CUSTOM.
     */
    public static PageEntryTemplate fromString(final String key) {
        if (lookup.get(key) != null) {
            return lookup.get(key);
        }
        return CUSTOM;
    }

    /**
     * This field is initialized after the constants, which is fine because only the static block
     * below and fromString read it, both after class init.
     */
    private static final Map<String, PageEntryTemplate> lookup = new HashMap<>();

    static {
        // Populate a map of the enumeration on the static section for easy access later.
        PageEntryTemplate[] allTemplates = PageEntryTemplate.values();
        for (PageEntryTemplate template : allTemplates) {
            // The key is the wire value, not name(), so "Custom" resolves to CUSTOM but "CUSTOM"
            // falls back to CUSTOM only by default. Duplicate values would let the later constant
            // win.
            lookup.put(template.getTemplateValue(), template);
        }
    }

    @Override
    public String toString() {
        // String.valueOf keeps a null value printable as "null"; toString gives the wire value, so
        // it round-trips through fromString.
        return String.valueOf(value);
    }

    public String getTemplateValue() {
        return value;
    }
}
