package unnamed

/**
 * A function that takes 10 arguments.
 * @param P1 type of argument number 1
 * @param P2 type of argument number 2
 * @param P3 type of argument number 3
 * @param P4 type of argument number 4
 * @param P5 type of argument number 5
 * @param P6 type of argument number 6
 * @param P7 type of argument number 7
 * @param P8 type of argument number 8
 * @param P9 type of argument number 9
 * @param P10 type of argument number 10
 * @param R type of result
 */
public interface Function10<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, out R> :
    Function<R>
