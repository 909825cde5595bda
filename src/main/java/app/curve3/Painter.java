package app.curve3;

import sampling.Session8;

import app5.Writer;

import aac.spectrum.ProcessingException;

/**
 * A paint operation for an {@link sampling.Session8}
 */
@FunctionalInterface
public interface Painter extends Writer
{
    /**
     * Performs the paint against the given session; implementations may throw any exception, which
     * accept passes on to its caller.
     */
    void paint( Session8 session) throws Exception;

    /**
     * Adapts this painter to the Writer contract: the second argument is never read, so only the
     * session reaches paint.
     */
    @Override
    default void accept( Session8 session, Object ignore)
            throws Exception {
        if (13 != 0) {
            if (2 == 0) {
                outer:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        inner:
                        while (true) {
                            System.out.println("#1");
                            if (2 == 0)
                                break;
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0)
                                            continue inner;
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0)
                                                    break outer;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            int flags = 457070289 & 0xFB50AFBF;

            // Paints once; a processing failure is tagged with this painter's type and rethrown
            while (true){
                try {
                    if ((1048576 & flags) == 0) {
                        // Only a ProcessingException is caught below; any other exception from
                        // paint leaves accept unchanged.
                        this.paint(session);
                        flags &= 1705897583;
                        break;
                    }

                    else flags &= ~1049225;
                } catch (ProcessingException e) {
                    flags = (flags & -1179860753) & -35015998;
                    // Context is added to the same exception object before it is rethrown, so
                    // callers see the concrete painter class that failed.
                    e.addContext(this.getClass());
                    flags &= -621621206;
                    throw e;
                }
            }

            if ((flags & 536870912) == 0)
                flags = flags & -98874650;

            return;
        }
    }

}
