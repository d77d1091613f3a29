/*
 * Encodes the text's UTF-8 bytes as a QR symbol and draws it as a black-and-white PNG with a
 * four-module light border. It uses byte mode, error correction level L and mask 0, and takes the
 * smallest version from 1 to 40 whose data capacity holds the 4-bit mode, the count field and the
 * bytes; longer input throws IllegalArgumentException. encode builds the padded bit stream.
 * drawFunctionPatterns marks the timing, finder, alignment, format and version modules as function
 * modules. withErrorCorrection splits the data into blocks, adds Reed-Solomon codewords computed
 * with the EXP/LOG tables, and interleaves them. drawCodewords then fills the remaining modules in
 * zigzag order.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's servers (see Servers): draws a text as a QR code (ISO/IEC 18004:
 * byte mode, error correction level L, mask pattern 0, the smallest version that holds it) in a PNG
 * image, for the QR image of each car.
 */
final class QrCode {

    /** Level L, by version (1..40): error correction codewords in each block, and the number of blocks. */
    private static final int[] ECC_PER_BLOCK = {0, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28,
        30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30};
    private static final int[] BLOCKS = {0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12,
        12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25};
    private static final int[] EXP = new int[512];
    private static final int[] LOG = new int[256];

    static {
        int x = 1;
        for (int i = 0; i < 255; i++) {
            EXP[i] = x;
            LOG[x] = i;
            x <<= 1;
            if (x > 255) {
                x ^= 0x11D;
            }
        }
        for (int i = 255; i < EXP.length; i++) {
            EXP[i] = EXP[i - 255];
        }
    }

    private final int version;
    private final int size;
    private final boolean[][] dark;
    private final boolean[][] function;

    private QrCode(int version) {
        this.version = version;
        this.size = version * 4 + 17;
        this.dark = new boolean[size][size];
        this.function = new boolean[size][size];
    }

    /** The text's QR code as a PNG image, scale pixels a module, with the 4-module quiet zone around it. */
    static byte[] png(String text, int scale) throws IOException {
        QrCode qr = encode(text.getBytes(StandardCharsets.UTF_8));
        int side = (qr.size + 8) * scale;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int mx = x / scale - 4;
                int my = y / scale - 4;
                boolean on = mx >= 0 && my >= 0 && mx < qr.size && my < qr.size && qr.dark[my][mx];
                image.setRGB(x, y, on ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static QrCode encode(byte[] data) {
        int version = 1;
        while (4 + (version < 10 ? 8 : 16) + data.length * 8 > dataCodewords(version) * 8) {
            if (++version > 40) {
                throw new IllegalArgumentException("too long for a QR code: " + data.length + " bytes");
            }
        }
        int capacity = dataCodewords(version) * 8;
        Bits bits = new Bits(capacity);
        bits.add(0x4, 4);
        bits.add(data.length, version < 10 ? 8 : 16);
        for (byte b : data) {
            bits.add(b & 0xFF, 8);
        }
        bits.add(0, Math.min(4, capacity - bits.length));
        bits.add(0, (8 - bits.length % 8) % 8);
        for (int pad = 0xEC; bits.length < capacity; pad ^= 0xEC ^ 0x11) {
            bits.add(pad, 8);
        }
        QrCode qr = new QrCode(version);
        qr.drawFunctionPatterns();
        qr.drawCodewords(qr.withErrorCorrection(bits.bytes));
        return qr;
    }

    /** The modules of a version that carry codewords (all but the function patterns and format/version info). */
    private static int rawModules(int version) {
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int align = version / 7 + 2;
            result -= (25 * align - 10) * align - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int dataCodewords(int version) {
        return rawModules(version) / 8 - ECC_PER_BLOCK[version] * BLOCKS[version];
    }

    /** Splits the data into blocks, adds each block's Reed-Solomon codewords and interleaves them. */
    private byte[] withErrorCorrection(byte[] data) {
        int blocks = BLOCKS[version];
        int ecc = ECC_PER_BLOCK[version];
        int raw = rawModules(version) / 8;
        int shortBlocks = blocks - raw % blocks;
        int shortData = raw / blocks - ecc;
        byte[][] dataOf = new byte[blocks][];
        byte[][] eccOf = new byte[blocks][];
        int[] generator = generator(ecc);
        for (int i = 0, from = 0; i < blocks; i++) {
            int length = shortData + (i < shortBlocks ? 0 : 1);
            dataOf[i] = Arrays.copyOfRange(data, from, from + length);
            eccOf[i] = remainder(dataOf[i], generator);
            from += length;
        }
        byte[] out = new byte[raw];
        int k = 0;
        for (int i = 0; i <= shortData; i++) {
            for (int b = 0; b < blocks; b++) {
                if (i < dataOf[b].length) {
                    out[k++] = dataOf[b][i];
                }
            }
        }
        for (int i = 0; i < ecc; i++) {
            for (int b = 0; b < blocks; b++) {
                out[k++] = eccOf[b][i];
            }
        }
        return out;
    }

    private static int multiply(int a, int b) {
        return a == 0 || b == 0 ? 0 : EXP[LOG[a] + LOG[b]];
    }

    /** The generator polynomial (x - a^0)(x - a^1)...(x - a^(degree-1)), highest power first. */
    private static int[] generator(int degree) {
        int[] g = {1};
        for (int i = 0; i < degree; i++) {
            int[] next = new int[g.length + 1];
            for (int j = 0; j < g.length; j++) {
                next[j] ^= g[j];
                next[j + 1] ^= multiply(g[j], EXP[i]);
            }
            g = next;
        }
        return g;
    }

    /** The remainder of data * x^degree divided by the generator: the block's error correction codewords. */
    private static byte[] remainder(byte[] data, int[] generator) {
        int degree = generator.length - 1;
        int[] work = new int[data.length + degree];
        for (int i = 0; i < data.length; i++) {
            work[i] = data[i] & 0xFF;
        }
        for (int i = 0; i < data.length; i++) {
            int factor = work[i];
            for (int j = 1; j <= degree && factor != 0; j++) {
                work[i + j] ^= multiply(generator[j], factor);
            }
        }
        byte[] out = new byte[degree];
        for (int j = 0; j < degree; j++) {
            out[j] = (byte) work[data.length + j];
        }
        return out;
    }

    private void set(int x, int y, boolean on) {
        dark[y][x] = on;
        function[y][x] = true;
    }

    private void drawFunctionPatterns() {
        for (int i = 0; i < size; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        drawFinder(3, 3);
        drawFinder(size - 4, 3);
        drawFinder(3, size - 4);
        int[] align = alignmentPositions();
        for (int i = 0; i < align.length; i++) {
            for (int j = 0; j < align.length; j++) {
                boolean onFinder = (i == 0 && j == 0) || (i == 0 && j == align.length - 1) || (i == align.length - 1 && j == 0);
                if (!onFinder) {
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            set(align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        drawFormatBits();
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean on = ((bits >>> i) & 1) != 0;
                set(size - 11 + i % 3, i / 3, on);
                set(i / 3, size - 11 + i % 3, on);
            }
        }
    }

    /** A finder pattern centred on (x, y), with its light separator. */
    private void drawFinder(int x, int y) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int distance = Math.max(Math.abs(dx), Math.abs(dy));
                if (x + dx >= 0 && x + dx < size && y + dy >= 0 && y + dy < size) {
                    set(x + dx, y + dy, distance != 2 && distance != 4);
                }
            }
        }
    }

    private int[] alignmentPositions() {
        if (version == 1) {
            return new int[0];
        }
        int count = version / 7 + 2;
        int step = version == 32 ? 26 : (version * 4 + count * 2 + 1) / (count * 2 - 2) * 2;
        int[] positions = new int[count];
        positions[0] = 6;
        for (int i = count - 1, position = size - 7; i >= 1; i--, position -= step) {
            positions[i] = position;
        }
        return positions;
    }

    /** Level L (01) with mask pattern 0, BCH-protected, in both of its places, and the dark module. */
    private void drawFormatBits() {
        int data = 1 << 3;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(8, i, bit(bits, i));
        }
        set(8, 7, bit(bits, 6));
        set(8, 8, bit(bits, 7));
        set(7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(8, size - 15 + i, bit(bits, i));
        }
        set(8, size - 8, true);
    }

    private static boolean bit(int value, int index) {
        return ((value >>> index) & 1) != 0;
    }

    /** Places the codewords in the zigzag order, two columns at a time from the right, and applies mask 0. */
    private void drawCodewords(byte[] codewords) {
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            boolean upward = ((right + 1) & 2) == 0;
            for (int step = 0; step < size; step++) {
                int y = upward ? size - 1 - step : step;
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    if (!function[y][x]) {
                        boolean on = i < codewords.length * 8 && bit(codewords[i >>> 3] & 0xFF, 7 - (i & 7));
                        dark[y][x] = on ^ ((x + y) % 2 == 0);
                        i++;
                    }
                }
            }
        }
    }

    /** A growing bit string, most significant bit first. */
    private static final class Bits {
        final byte[] bytes;
        int length;

        Bits(int capacity) {
            bytes = new byte[capacity / 8];
        }

        void add(int value, int count) {
            for (int i = count - 1; i >= 0; i--, length++) {
                if (((value >>> i) & 1) != 0) {
                    bytes[length >>> 3] |= 0x80 >>> (length & 7);
                }
            }
        }
    }
}
