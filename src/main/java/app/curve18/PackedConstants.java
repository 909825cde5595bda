/*
 * Holds four-character type codes as long constants, each being the code's four bytes read as an
 * unsigned big-endian 32-bit number. A type field read from data can be compared straight against
 * these values instead of against strings. The interface has no methods. A class reaches the
 * values by naming PackedConstants, or unqualified by implementing it. Every value fits in 32
 * bits, so shifts of 24, 16, 8 and 0 recover its four bytes.
 */
package app.curve18;

/**
 * Four-character type codes, each packed big-endian into a long.
 * Codes named with A9 start with the byte 0xA9.
 */
public interface PackedConstants {

    /**
     * Each value is b0*16777216 + b1*65536 + b2*256 + b3 over the code's bytes. Upper-case field
     * names do not show the case of the bytes; TYPE_AART, for instance, holds 0x61 0x41 0x52 0x54,
     * so check the value rather than the name.
     */
    long TYPE_UUID = 1970628964L;
    long TYPE_MECO = 1835361135L;
    long TYPE_ALAC = 1634492771L;
    long TYPE_BXML = 1652059500L;
    long TYPE_BTRT = 1651798644L;
    long TYPE_CHPL = 1667788908L;
    long TYPE_STCO = 1937007471L;
    long TYPE_CO64 = 1668232756L;
    long TYPE_CLAP = 1668047216L;
    long TYPE_STZ2 = 1937013298L;
    long TYPE_CTTS = 1668576371L;
    long TYPE_CPRT = 1668313716L;
    /**
     * Codes with three letters carry a trailing space byte 0x20 as their fourth byte: 1970433568
     * mod 256 is 32. TYPE_URL, TYPE_XML, TYPE_RTP, TYPE_FDP and TYPE_KEY end the same way.
     */
    long TYPE_URN = 1970433568L;
    long TYPE_URL = 1970433056L;
    long TYPE_DINF = 1684631142L;
    long TYPE_DREF = 1685218662L;
    long TYPE_STTS = 1937011827L;
    long TYPE_STDP = 1937007728L;
    long TYPE_EDTS = 1701082227L;
    long TYPE_ELST = 1701606260L;
    long TYPE_FIIN = 1718184302L;
    long TYPE_SEGR = 1936025458L;
    long TYPE_FECR = 1717920626L;
    long TYPE_FPAR = 1718641010L;
    long TYPE_FTYP = 1718909296L;
    /**
     * Worked example: 0x66726565 is 102*16777216 + 114*65536 + 101*256 + 101 = 1718773093, the
     * bytes f, r, e, e.
     */
    long TYPE_FREE = 1718773093L;
    long TYPE_GITN = 1734964334L;
    long TYPE_HDLR = 1751411826L;
    long TYPE_HMHD = 1752000612L;
    long TYPE_IPMC = 1768975715L;
    long TYPE_IMIF = 1768778086L;
    long TYPE_IINF = 1768517222L;
    long TYPE_INFE = 1768842853L;
    long TYPE_ILOC = 1768714083L;
    long TYPE_IPRO = 1768977007L;
    long TYPE_MDIA = 1835297121L;
    long TYPE_MDAT = 1835295092L;
    long TYPE_MDHD = 1835296868L;
    long TYPE_MINF = 1835626086L;
    long TYPE_META = 1835365473L;
    long TYPE_MERE = 1835364965L;
    long TYPE_MOOV = 1836019574L;
    long TYPE_MVEX = 1836475768L;
    long TYPE_MEHD = 1835362404L;
    long TYPE_MOOF = 1836019558L;
    long TYPE_MFHD = 1835427940L;
    long TYPE_MFRA = 1835430497L;
    long TYPE_MFRO = 1835430511L;
    long TYPE_MVHD = 1836476516L;
    long TYPE_TAGS = 1952540531L;
    long TYPE_NMHD = 1852663908L;
    long TYPE_FRMA = 1718775137L;
    long TYPE_PADB = 1885430882L;
    long TYPE_PAEN = 1885431150L;
    long TYPE_PASP = 1885434736L;
    long TYPE_PITM = 1885959277L;
    long TYPE_PDIN = 1885628782L;
    long TYPE_SINF = 1936289382L;
    long TYPE_SDTP = 1935963248L;
    long TYPE_STSD = 1937011556L;
    long TYPE_SGPD = 1936158820L;
    long TYPE_STSL = 1937011564L;
    long TYPE_STSZ = 1937011578L;
    long TYPE_STBL = 1937007212L;
    long TYPE_STSC = 1937011555L;
    long TYPE_SBGP = 1935828848L;
    long TYPE_SCHM = 1935894637L;
    long TYPE_SCHI = 1935894633L;
    long TYPE_STSH = 1937011560L;
    long TYPE_SKIP = 1936419184L;
    long TYPE_SMHD = 1936549988L;
    long TYPE_SUBS = 1937072755L;
    long TYPE_STSS = 1937011571L;
    long TYPE_TRAK = 1953653099L;
    long TYPE_TREX = 1953654136L;
    long TYPE_TRAF = 1953653094L;
    long TYPE_TFHD = 1952868452L;
    long TYPE_TFRA = 1952871009L;
    long TYPE_TRUN = 1953658222L;
    long TYPE_TKHD = 1953196132L;
    long TYPE_TREF = 1953654118L;
    long TYPE_TSEL = 1953719660L;
    long TYPE_UDTA = 1969517665L;
    long TYPE_VMHD = 1986881636L;
    long TYPE_WIDE = 2003395685L;
    long TYPE_XML = 2020437024L;
    long TYPE_IODS = 1768907891L;
    long TYPE_SDEP = 1935959408L;
    long TYPE_ID32 = 1768174386L;
    long TYPE_ILST = 1768715124L;
    /**
     * All four bytes are 0x2D, so the value is 45 * 16843009 (0x01010101) = 757935405.
     */
    long TYPE_DASHES = 757935405L;
    long TYPE_DATA = 1684108385L;
    long TYPE_NAME = 1851878757L;
    long TYPE_MEAN = 1835360622L;
    long TYPE_AART = 1631670868L;
    long TYPE_SOAA = 1936679265L;
    /**
     * A leading 0xA9 byte alone contributes 169*16777216 = 2835349504, which is above
     * Integer.MAX_VALUE. These codes are positive only because they are stored as long. The same
     * four bytes read into a signed int give -1453233054. That int equals none of these constants
     * unless it is first widened with & 0xFFFFFFFFL.
     */
    long TYPE_A9_ALB = 2841734242L;
    long TYPE_SOAL = 1936679276L;
    long TYPE_A9_ART = 2839630420L;
    long TYPE_SOAR = 1936679282L;
    long TYPE_CATG = 1667331175L;
    long TYPE_A9_CMT = 2841865588L;
    long TYPE_CPIL = 1668311404L;
    long TYPE_A9_WRT = 2843177588L;
    long TYPE_SOCO = 1936679791L;
    long TYPE_COVR = 1668249202L;
    long TYPE_A9_GEN = 2842125678L;
    long TYPE_DESC = 1684370275L;
    long TYPE_DISK = 1684632427L;
    long TYPE_A9_ENC = 2841996899L;
    long TYPE_A9_TOO = 2842980207L;
    long TYPE_EGID = 1701276004L;
    long TYPE_PGAP = 1885823344L;
    long TYPE_GNRE = 1735291493L;
    long TYPE_A9_GRP = 2842129008L;
    long TYPE_HDVD = 1751414372L;
    long TYPE_APID = 1634748740L;
    long TYPE_AKID = 1634421060L;
    long TYPE_CNID = 1668172100L;
    long TYPE_SFID = 1936083268L;
    long TYPE_KEYW = 1801812343L;
    long TYPE_LDES = 1818518899L;
    long TYPE_A9_LYR = 2842458482L;
    long TYPE_STIK = 1937009003L;
    long TYPE_PCST = 1885565812L;
    long TYPE_PURL = 1886745196L;
    long TYPE_PURD = 1886745188L;
    long TYPE_RTNG = 1920233063L;
    long TYPE_A9_DAY = 2841928057L;
    long TYPE_A9_REQ = 2842846577L;
    long TYPE_TMPO = 1953329263L;
    long TYPE_A9_NAM = 2842583405L;
    long TYPE_TRKN = 1953655662L;
    long TYPE_SONM = 1936682605L;
    long TYPE_TVES = 1953916275L;
    long TYPE_TVEN = 1953916270L;
    long TYPE_TVNN = 1953918574L;
    long TYPE_TVSN = 1953919854L;
    long TYPE_TVSH = 1953919848L;
    long TYPE_SOSN = 1936683886L;
    long TYPE_ALBM = 1634493037L;
    long TYPE_AUTH = 1635087464L;
    long TYPE_CLSF = 1668051814L;
    long TYPE_DSCP = 1685283696L;
    long TYPE_KYWD = 1803122532L;
    long TYPE_LOCI = 1819239273L;
    long TYPE_PERF = 1885696614L;
    long TYPE_YRRC = 2037543523L;
    long TYPE_TITL = 1953068140L;
    long TYPE_GSHH = 1735616616L;
    long TYPE_GSPM = 1735618669L;
    long TYPE_GSPU = 1735618677L;
    long TYPE_GSSD = 1735619428L;
    long TYPE_GSST = 1735619444L;
    long TYPE_GSTD = 1735619684L;
    long TYPE_MP4V = 1836070006L;
    long TYPE_S263 = 1932670515L;
    long TYPE_ENCV = 1701733238L;
    long TYPE_AVC1 = 1635148593L;
    long TYPE_MP4A = 1836069985L;
    /**
     * An underscore in a name here stands for a 0x2D byte. The bytes are 0x61 0x63 0x2D 0x33, and
     * TYPE_EC_3 follows the same pattern.
     */
    long TYPE_AC_3 = 1633889587L;
    long TYPE_EC_3 = 1700998451L;
    long TYPE_DRMS = 1685220723L;
    long TYPE_SAMR = 1935764850L;
    long TYPE_SAWB = 1935767394L;
    long TYPE_SEVC = 1936029283L;
    long TYPE_SQCP = 1936810864L;
    long TYPE_SSMV = 1936944502L;
    long TYPE_ENCA = 1701733217L;
    long TYPE_MP4S = 1836070003L;
    long TYPE_METT = 1835365492L;
    long TYPE_METX = 1835365496L;
    long TYPE_RTP = 1920233504L;
    long TYPE_FDP = 1717858336L;
    long TYPE_ESDS = 1702061171L;
    long TYPE_D263 = 1681012275L;
    long TYPE_AVCC = 1635148611L;
    long TYPE_DAC3 = 1684103987L;
    long TYPE_DEC3 = 1684366131L;
    long TYPE_DAMR = 1684106610L;
    long TYPE_DEVC = 1684371043L;
    long TYPE_DQCP = 1685152624L;
    long TYPE_DSMV = 1685286262L;
    long TYPE_ODAF = 1868849510L;
    long TYPE_OHDR = 1869112434L;
    long TYPE_CCID = 1667459428L;
    long TYPE_ODDA = 1868850273L;
    long TYPE_CVRU = 1668706933L;
    long TYPE_ODHE = 1868851301L;
    long TYPE_ODRM = 1868853869L;
    long TYPE_ICNU = 1768124021L;
    long TYPE_INFU = 1768842869L;
    long TYPE_LRCU = 1819435893L;
    long TYPE_MDRI = 1835299433L;
    long TYPE_ODKM = 1868852077L;
    long TYPE_ODRB = 1868853858L;
    long TYPE_ODTT = 1868854388L;
    long TYPE_USER = 1970496882L;
    /**
     * Holds exactly the same value as TYPE_NAME, so a numeric comparison matches both fields and
     * cannot tell them apart.
     */
    long TYPE_DRM_NAME = 1851878757L;
    /**
     * Ends in the 0x20 padding byte like the other three-letter codes, so it never equals a code
     * whose fourth byte is a letter.
     */
    long TYPE_KEY = 1801812256L;
    long TYPE_IVIV = 1769367926L;
    long TYPE_PRIV = 1886546294L;
}
