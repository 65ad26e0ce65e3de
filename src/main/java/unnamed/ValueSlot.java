/*
 * Holds one tagged value whose type code decides which fields carry it, together with a
 * precomputed hash. Each setter writes the type, the value fields and a hash masked with
 * Integer.MAX_VALUE, so the hash is never negative. valueEquals then compares only the fields that
 * this slot's type uses. No setter touches index or next, so a slot keeps its position while its
 * value changes.
 */
package unnamed;

public final class ValueSlot {
    public ValueSlot next;
    public int index;
    public int type;
    public int intValue;
    public long longValue;
    public String stringA;
    public String stringB;
    public String stringC;
    public int hash;

    /**
     * Stores the double's raw bits in longValue under type 6. The hash uses only the truncated
     * integer part, so 2.5 gives (2 + 6) & MAX_VALUE = 8, and 2.9 gives the same hash.
     */
    public void setDouble(double value) {
        this.type = 6;
        this.longValue = Double.doubleToRawLongBits(value);
        this.hash = ((int) value) + 6 & Integer.MAX_VALUE;
    }

    /**
     * Compares field values only; the other slot's type and hash are not compared. Any string
     * field that this type compares must be non-null in the given slot.
     */
    public boolean valueEquals(ValueSlot slot) {
        if (this.type == 1) {
            return slot.stringA.equals(this.stringA);
        }
        if (this.type == 12) {
            return slot.stringA.equals(this.stringA) && slot.stringB.equals(this.stringB);
        } else if (this.type == 16) {
            return slot.stringA.equals(this.stringA);
        } else {
            // Type 18 goes to the final else-if below, which compares the int stored in longValue
            // and both strings.
            if (this.type != 18) {
                switch (this.type) {
                    // Types 3, 4 and 33 keep their value in intValue, so only that is compared;
                    // float values are therefore compared by their raw bits.
                    case 3:
                    case 4:
                    case 33:
                        if (slot.intValue != this.intValue) {
                            return false;
                        }
                        return true;
                    // Types 5 and 6 break out to the longValue comparison after the switch.
                    case 5:
                    case 6:
                        break;
                    case 7:
                    case 8:
                        return slot.stringA.equals(this.stringA);
                    default:
                        switch (this.type) {
                            case 30:
                                return slot.stringA.equals(this.stringA);
                            case 31:
                                if (slot.intValue != this.intValue || !slot.stringA.equals(this.stringA)) {
                                    return false;
                                }
                                return true;
                            case 32:
                                if (slot.longValue != this.longValue) {
                                    return false;
                                }
                                return true;
                            default:
                                // Any type not matched above, such as one set through setStrings
                                // with another code, compares all three strings.
                                if (slot.stringA.equals(this.stringA) && slot.stringB.equals(this.stringB) && slot.stringC.equals(this.stringC)) {
                                    return true;
                                }
                                return false;
                        }
                }
                if (slot.longValue != this.longValue) {
                    return false;
                }
                return true;
            } else if (slot.longValue == this.longValue && slot.stringA.equals(this.stringA) && slot.stringB.equals(this.stringB)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public ValueSlot(int index) {
        this.index = index;
    }

    public ValueSlot() {
    }

    /**
     * The int is widened into longValue, which valueEquals compares for type 18. A value of 0
     * makes the product 0, so the hash is 18 whatever the strings are.
     */
    public void setStringsWithInt(String stringA, String stringB, int value) {
        this.type = 18;
        this.longValue = value;
        this.stringA = stringA;
        this.stringB = stringB;
        this.hash = ((this.stringA.hashCode() * value) * this.stringB.hashCode()) + 18 & Integer.MAX_VALUE;
    }

    public void setFloat(float value) {
        this.type = 4;
        // Raw bits keep 0.0f and -0.0f distinct in intValue, while the hash uses only the
        // truncated part: 2.5f gives 6, and both zeros give 4.
        this.intValue = Float.floatToRawIntBits(value);
        this.hash = ((int) value) + 4 & Integer.MAX_VALUE;
    }

    /**
     * Copies the type, values and hash from other under a new index. next is not copied, and the
     * strings are shared references.
     */
    public ValueSlot(int index, ValueSlot other) {
        this.index = index;
        this.type = other.type;
        this.intValue = other.intValue;
        this.longValue = other.longValue;
        this.stringA = other.stringA;
        this.stringB = other.stringB;
        this.stringC = other.stringC;
        this.hash = other.hash;
    }

    /**
     * Which strings feed the hash depends on the type. Types 1, 7, 8, 16 and 30 use only stringA,
     * type 12 multiplies stringA by stringB, and any other type multiplies all three, which must
     * then be non-null. Type 7 also resets intValue to 0.
     */
    public void setStrings(int type, String stringA, String stringB, String stringC) {
        int i;
        this.type = type;
        this.stringA = stringA;
        this.stringB = stringB;
        this.stringC = stringC;
        if (type == 1) {
            i = this.stringA.hashCode();
        } else if (type == 12) {
            i = this.stringA.hashCode() * this.stringB.hashCode();
        } else if (type == 16 || type == 30) {
            i = this.stringA.hashCode();
        } else if (type == 7) {
            this.intValue = 0;
            i = this.stringA.hashCode();
        } else if (type == 8) {
            i = this.stringA.hashCode();
        } else {
            i = (this.stringA.hashCode() * this.stringB.hashCode()) * this.stringC.hashCode();
        }
        // The type is added to shift the hash before masking, and an overflowing sum is fine
        // because the mask clears the sign bit.
        this.hash = (type + i) & Integer.MAX_VALUE;
    }

    /**
     * Unlike the other setters, this one takes the hash as given instead of deriving it from the
     * value.
     */
    public void setIntPair(int value, int hash) {
        this.type = 33;
        this.intValue = value;
        this.hash = hash;
    }

    public void setInt(int value) {
        this.type = 3;
        this.intValue = value;
        // Overflow wraps and the mask clears the sign bit: setInt(7) gives 10, and
        // setInt(Integer.MAX_VALUE) wraps to a negative sum that masks to 2.
        this.hash = (value + 3) & Integer.MAX_VALUE;
    }

    public void setLong(long value) {
        this.type = 5;
        this.longValue = value;
        // The cast keeps only the low 32 bits: setLong(5) gives 10, and setLong(1L << 32) gives 5.
        this.hash = ((int) value) + 5 & Integer.MAX_VALUE;
    }
}
