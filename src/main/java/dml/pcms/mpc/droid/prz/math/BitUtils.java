/*
 * Bit helpers for software double arithmetic. Counting leading zeros normalises a mantissa, and
 * the right shifts keep track of the bits that fall off. The sticky shifts fold every lost bit
 * into the lowest result bit, while the rounding shifts use the lost bits to round to nearest,
 * ties to even. The long versions mirror the int ones, and the long zero count is built from two
 * int counts.
 */
package dml.pcms.mpc.droid.prz.math;

/**
 * Contains bit processing utilities used for implementation of double operations
 */
final class BitUtils {

  private BitUtils() {
  }

  /**
   * Returns number of leading zero bits in a specified integer value.
   *
   * @return the number of zero bits in the leading binary representation of
   *   the specified int value
   */
  static int countLeadingZeros(int x) {

    // A negative value has its top bit set, so it has no leading zeros. Zero must be handled here,
    // since the steps below would stop at 24.
    if (x <= 0)
        return (x == 0) ? 32 : 0;

    int n = 0;

    // Halving steps: if the top 16 bits are clear they are counted and shifted out, then the same
    // is done for the top 8, which leaves at most seven single-bit shifts. Example x = 1: n
    // reaches 24 with x = 0x01000000, then seven shifts make x negative and n = 31.
    if ((x & 0xffff0000) == 0) {
        n += 16;
        x <<= 16;
    }

    if ((x & 0xff000000) == 0) {
        n += 8;
        x <<= 8;
    }

    while (x > 0) {
      ++n;
      x <<= 1;
    }
    return n;
  }

  /**
   * Returns number of leading zero bits in a specified long value.
   *
   * @return the number of zero bits in the leading binary representation of
   *   the specified long value
   */
  static int countLeadingZeros(long x) {
    // The high word is counted first; the low word only matters when the high word is all zeros.
    int n = countLeadingZeros((int)(x >> 32));
    if (n == 32)
        n += countLeadingZeros((int)x);
    return n;
  }

  /**
   * Shifts specified integer value right by specified amount with
   * sticky property. If low bits on the right value had at least one
   * non-zero bit than returned value will have its lowest bit set.
   * If amount is 32 or more, returns 1 for a non-zero value and 0 otherwise.
   */
  static int stickyRightShift(int value, int amount) {
    if (amount < 32) {
      // Shifting left by 32 - amount keeps exactly the bits that the right shift drops. Example
      // value 0b1011, amount 2: the dropped bits 11 are non-zero, so the result is 0b10 | 1 =
      // 0b11.
      if (value << (32 - amount) == 0)
        return value >>> amount;
      else
        return (value >>> amount) | 1;
    } else {
      return value == 0 ? 0 : 1;
    }
  }

  /**
   * Shifts specified long value right by specified amount with
   * sticky property. If low bits on the right value had at least one
   * non-zero bit than returned value will have its lowest bit set.
   * If amount is 64 or more, returns 1 for a non-zero value and 0 otherwise.
   */
  static long stickyRightShift(long value, int amount) {
    if (amount < 64) {
      if (value << (64 - amount) == 0)
        return value >>> amount;
      else
        return (value >>> amount) | 1;
    } else {
      return value == 0 ? 0 : 1;
    }
  }

  /**
   * Shifts specified integer value right by specified amount, rounding
   * the result to nearest, ties to even. If amount is greater than 32
   * the result is 0.
   */
  static int roundingRightShift(int value, int amount) {
    int last;
    int higher;
    if (amount <= 32) {
      // Java masks int shift counts to five bits, so a shift by 32 would act as a shift by 0; this
      // case is therefore spelled out.
      if (amount == 32) {
        last = value;
        higher = 0;
      } else {
        last = value << (32 - amount);
        higher = value >>> amount;
      }
    } else {
      last = 0;
      higher = 0;
    }
    // last holds the dropped bits left-aligned, so its sign bit is the half bit. Non-negative
    // means below half and rounds down, exactly MIN_VALUE means exactly half and rounds to even,
    // and anything else rounds up. Example with amount 2: value 6 gives higher 1 at half, so 2;
    // value 10 gives higher 2 at half, kept at 2; value 7 rounds up to 2.
    if ((last >= 0) || ((last == Integer.MIN_VALUE) && ((higher & 1) == 0))) {
      return higher;
    } else {
      return higher + 1;
    }
  }

  /**
   * Shifts specified long value right by specified amount, rounding
   * the result to nearest, ties to even. If amount is greater than 64
   * the result is 0.
   */
  static long roundingRightShift(long value, int amount) {
    long last,higher;
    if (amount <= 64) {
      // Long shift counts are masked to six bits, so a shift by 64 is spelled out for the same
      // reason as in the int version.
      if (amount == 64) {
        last = value;
        higher = 0L;
      } else {
        last = value << (64 - amount);
        higher = value >>> amount;
      }
    } else {
      last = 0L;
      higher = 0L;
    }
    if ((last >= 0L) || ((last == Long.MIN_VALUE) && ((higher & 1L) == 0L))) {
      return higher;
    } else {
      return higher + 1L;
    }
  }
}
