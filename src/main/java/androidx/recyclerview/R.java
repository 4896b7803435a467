package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] a = new int[]{16842948, 16842987, 16842993, 2130903377, 2130903378, 2130903379, 2130903380, 2130903381, 2130903496, 2130903725, 2130903775, 2130903781};

        private styleable() {
        }
    }
}
