/*
 * Describes one validation failure as a message, a constraintType string and a Type value that
 * carries any offending input. Type behaves like a tagged union. A caller calls the case methods
 * it cares about with callbacks, and only the one matching how the Type was built runs, receiving
 * the stored set, string or list. make builds an error from the three values, and makeInput is the
 * shortcut for a single bad input string.
 */
package com.calrelor.nre.data.constraint;

import java.util.List;
import java.util.Set;

public interface ConstraintError {
    /**
     * Single-method callback used by the case methods that hand a stored value to the caller.
     */
    interface Consumer<T> {
        void accept(T t);
    }

    // Error kind; each instance runs only the case callback matching its kind.
    abstract class Type {
        public static Type incomplete() {
            return new Type() {
                @Override
                public void caseIncomplete(Runnable incomplete) {
                    incomplete.run();
                }
            };
        }

        public static Type required() {
            return new Type() {
                @Override
                public void caseRequired(Runnable required) {
                    required.run();
                }
            };
        }

        public static Type logic() {
            return new Type() {
                @Override
                public void caseLogic(Runnable logic) {
                    logic.run();
                }
            };
        }

        public static Type choiceCount() {
            return new Type() {
                @Override
                public void caseChoiceCount(Runnable choiceCount) {
                    choiceCount.run();
                }
            };
        }

        /**
         * The set reaches caseRequiredList exactly as passed; the factory keeps the reference and
         * makes no copy.
         */
        public static Type requiredList(Set<Integer> list) {
            return new Type() {
                @Override
                public void caseRequiredList(Consumer<Set<Integer>> required) {
                    required.accept(list);
                }
            };
        }

        public static Type selectedOtherAsChoice() {
            return new Type() {
                @Override public void caseSelectedOtherAsChoice(Runnable selectedOtherAsChoice) {
                    selectedOtherAsChoice.run();
                }
            };
        }

        /**
         * Unlike the other factories, this returns the named StringType, so code can read its
         * string field after an instanceof check, as StringConstraintHelper does when merging
         * errors.
         */
        public static Type string(String value) {
            return new StringType(value);
        }


        public static Type stringList(List<String> values) {
            return new Type() {
                @Override
                public void caseStringList(Consumer<List<String>> string) {
                    string.accept(values);
                }
            };
        }

        /**
         * Every case method does nothing by default, and each factory overrides exactly one, so
         * callbacks for other kinds are never run.
         */
        public void caseIncomplete(Runnable incomplete) {
        }

        public void caseRequired(Runnable required) {
        }

        public void caseLogic(Runnable logic) {
        }

        public void caseChoiceCount(Runnable choiceCount) {
        }

        public void caseRequiredList(Consumer<Set<Integer>> requiredList) {
        }

        public void caseSelectedOtherAsChoice(Runnable selectedOtherAsChoice) {
        }

        public void caseString(Consumer<String> string) {
        }

        public void caseStringList(Consumer<List<String>> string) {
        }

        /**
         * The private constructor limits subclasses to classes nested in ConstraintError, such as
         * the anonymous ones above and StringType.
         */
        private Type() {
        }
    }

    class StringType extends Type {
        public final String string;

        public StringType(String string) {
            this.string = string;
        }

        @Override
        public void caseString(Consumer<String> consumer) {
            consumer.accept(string);
        }
    }

    String getMessage();
    Type getType();
    String getConstraintType();

    /**
     * The anonymous instance just returns the captured values, so a null message or type passes
     * straight through.
     */
    static ConstraintError make(final String message, final Type type, final String constraintType) {
        ConstraintError error = new ConstraintError() {

            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public Type getType() {
                return type;
            }

            @Override
            public String getConstraintType() {
                return constraintType;
            }
        };

        return error;
    }

    static ConstraintError makeInput(final String message, final String input, final String constraintType) {
        return make(message, Type.string(input), constraintType);
    }
}
