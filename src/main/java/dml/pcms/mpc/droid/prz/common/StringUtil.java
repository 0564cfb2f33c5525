/*
 * String helpers for masking sensitive values, padding or truncating to a fixed width, and
 * stripping a given character from either end. The fixWidth and mask overloads all delegate to one
 * core method each, supplying default arguments. The trim methods expect a non-empty string, since
 * each reads charAt at index 0 or at the last index before any other check.
 */
package dml.pcms.mpc.droid.prz.common;

public class StringUtil {
	public static final char MASK_CHAR = '*';
	public static final int MASK_MINIMUM_LENGTH = 8;
	public static final int MASK_PREFIX_LENGTH = 4;
	public static final int MASK_SUFFIX_LENGTH = 4;
	
	/**
	 * Null or empty input is returned unchanged.
	 */
	public static String mask(String value, int minLength, int prefixLength, int suffixLength) {
		if ((value == null) || (value.length() == 0)) {
			return value;
		}
		
		int len = value.length();
		StringBuffer buffText = new StringBuffer(len);

		// Values shorter than minLength are masked completely.
		if (len < minLength) {
			for (int i = 0; i < len; i++) {
				buffText.append(MASK_CHAR);
			}
			return buffText.toString();
		} else {
			// With the defaults, length 16 gives unit 2, start 4 and end 12, so the first four and
			// last four characters stay visible. Length 10 gives unit 1, start 2 and end 8, so two
			// stay visible at each end.
			int unit = len / (prefixLength + suffixLength);
			int prefPoint = unit * prefixLength;
			int sufPoint = unit * suffixLength;
			// Half of each scaled point is kept visible, and a unit of 0 masks the whole string.
			int start = prefPoint / 2;
			int end = len - (sufPoint / 2);
			StringBuffer buff = new StringBuffer(value);
			for (int i = start; i < end; i++) {
				buff.setCharAt(i, MASK_CHAR);
			}
			return buff.toString();
		}
	}
	
	public static String mask(String value) {
		return mask(value, MASK_MINIMUM_LENGTH, MASK_PREFIX_LENGTH, MASK_SUFFIX_LENGTH);
	}
	
	/**
	 * Pads to width on the chosen side, so fixWidthZeroPad(42, 5) gives "00042".
	 */
	public static String fixWidth(String value, int width, char paddingChar, boolean leftPadded) {
		if (value.length() < width) {
			StringBuffer buff = new StringBuffer(width);
			int diff = width - value.length();
			
			if (!leftPadded) {
				buff.append(value);
			}
			
			while (diff-- > 0) {
				buff.append(paddingChar);
			}
			
			if (leftPadded) {
				buff.append(value);
			}
			
			return buff.toString();
		} else {
			// A value at or over width is cut to its first width characters, whatever the padding
			// side.
			return value.substring(0, width);
		}
	}
	
	public static String fixWidthLeftPad(String value, int width, char paddingChar) {
		return fixWidth(value, width, paddingChar, true);
	}
	
	public static String fixWidthRightPad(String value, int width, char paddingChar) {
		return fixWidth(value, width, paddingChar, false);
	}
	
	public static String fixWidthZeroPad(String value, int width) {
		return fixWidth(value, width, '0', true);
	}
	
	public static String fixWidthZeroPad(int value, int width) {
		return fixWidthZeroPad(String.valueOf(value), width);
	}

    /**
     * Removes ch from both ends; a string made only of ch gives "".
     */
    public static String trim( String s, char ch )
    {
        int i;
        int j;

        j = s.length() - 1;
        // The i >= j check returns early when every character is ch, before the index runs past
        // the end.
        for (i = 0; s.charAt(i) == ch; i++) {
        	if (i >= j) {
        		return "";
        	}
        }
        
        // Stops at index i at the latest, since s.charAt(i) != ch
        for (j = s.length() - 1; s.charAt(j) == ch; j--) {
        }
        
        return s.substring( i, j + 1 );
    }

    /**
     * Same leading scan as trim, but the tail is kept as it is.
     */
    public static String lefttrim( String s, char ch )
    {
        int i;
        int j;

        j = s.length() - 1;
        for (i = 0; s.charAt(i) == ch; i++) {
        	if (i >= j) {
        		return "";
        	}
        }
        
        return s.substring( i, j + 1 );
    }

    /**
     * Removes ch from the end only; a string made only of ch gives "".
     */
    public static String righttrim( String s, char ch )
    {
        int i;
        int j;

        // The j <= 0 check stops the scan at index 0, so "aa" with 'a' returns "" rather than
        // reading index -1.
        for (j = s.length() - 1; s.charAt(j) == ch; j--) {
        	if (j <= 0) {
        		return "";
        	}
        }
        
        return s.substring( 0, j + 1 );
    }
}
