package f.a.a;

import java.util.Random;

/**
 * Clock and random numbers: e() is the time in ms, r().a() a random int.
 */
public class b_2 {
    private final Random random = new Random();

    public long e() {
        return System.currentTimeMillis();
    }

    public b_2 r() {
        return this;
    }

    public int a() {
        return random.nextInt();
    }
}
