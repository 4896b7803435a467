package com.google.android.material;

public final class R {

    private R() {
    }

    public final static class anim {

        private anim() {
        }
    }

    public final static class animator {

        private animator() {
        }
    }

    public final static class attr {

        private attr() {
        }
    }

    public final static class bool {

        private bool() {
        }
    }

    public final static class color {

        private color() {
        }
    }

    public final static class dimen {

        private dimen() {
        }
    }

    public final static class drawable {

        private drawable() {
        }
    }

    public final static class id {

        private id() {
        }
    }

    public final static class integer {

        private integer() {
        }
    }

    public final static class interpolator {

        private interpolator() {
        }
    }

    public final static class layout {

        private layout() {
        }
    }

    public final static class plurals {

        private plurals() {
        }
    }

    public final static class string {

        private string() {
        }
    }

    public final static class style {

        private style() {
        }
    }

    public final static class styleable {

        public final static int[] a = {16842964, 16843919, 16844096, 2130903337, 2130903358, 2130903558, 2130903559,
                2130903795};
        public final static int[] b = {2130903556, 2130903557};
        public final static int[] c = {2130903104, 2130903114, 2130903116, 2130903439, 2130903612, 2130903664,
                2130903939};
        public final static int[] d = {2130903465};
        public final static int[] e = {16843039, 16843840, 2130903112, 2130903123, 2130903124, 2130903125, 2130903126,
                2130903127, 2130903129, 2130903130, 2130903131, 2130903419, 2130903675, 2130903677, 2130903678,
                2130903681, 2130903753, 2130903756};
        public final static int[] f = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903175,
                2130903176, 2130903179, 2130903180, 2130903182, 2130903183, 2130903184, 2130903186, 2130903187,
                2130903188, 2130903189, 2130903190, 2130903191, 2130903192, 2130903197, 2130903198, 2130903199,
                2130903201, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215,
                2130903349, 2130903430, 2130903442, 2130903446, 2130903726, 2130903753, 2130903756, 2130903762,
                2130903870, 2130903874};
        public final static int[] g = {2130903174, 2130903193, 2130903194, 2130903195, 2130903751, 2130903768,
                2130903769};
        public final static int[] h = {2130903205, 2130903208};
        public final static int[] i = {2130903206, 2130903604, 2130903752};
        public final static int[] j = {2130903500, 2130903501};
        public final static int[] k = {2130903121, 2130903122};
        public final static int[] l = {2130903121};
        public final static int[] m = {2130903479, 2130903562};
        public final static int[] n = {16843017, 16843264, 2130903416};
        public final static int[] o = {16843296};
        public final static int[] p = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903112,
                2130903113, 2130903275, 2130903337, 2130903441, 2130903443, 2130903444, 2130903445, 2130903447,
                2130903448, 2130903726, 2130903753, 2130903756, 2130903797, 2130903798};
        public final static int[] q = {2130903173, 2130903751, 2130903769};
        public final static int[] r = {16843277, 2130903299, 2130903300, 2130903301, 2130903302, 2130903663, 2130903716,
                2130903959, 2130903960, 2130903961};
        public final static int[] s = {16843191, 16843192, 16843193, 16843194, 2130903463, 2130903472, 2130903473,
                2130903480, 2130903481, 2130903485};
        public final static int[] t = {2130903161, 2130903937};
        public final static int[] u = {2130903161, 2130903937};
        public final static int[] v = {2130903753, 2130903756};
        public final static int[] w = {16843958, 16844159, 2130903561};
        public final static int[] x = {16842804, 16844159, 2130903561};
        public final static int[] y = {2130903207, 2130903487};
        public final static int[] z = {2130903658, 2130903802, 2130903896};
        public final static int[] A = {2130903112, 2130903337, 2130903462, 2130903467, 2130903468, 2130903471,
                2130903483, 2130903484, 2130903485, 2130903491, 2130903619};
        public final static int[] B = {2130903604};
        public final static int[] C = {2130903128};
        public final static int[] D = {2130903270, 2130903271, 2130903272, 2130903273, 2130903274, 2130903276,
                2130903277, 2130903278, 2130903279, 2130903280};
        public final static int[] E = {16843039, 2130903074, 2130903089, 2130903109, 2130903112, 2130903113, 2130903337,
                2130903610};
        public final static int[] F = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130903404, 2130903413, 2130903845, 2130903873};
        public final static int[] G = {2130903871};
        public final static int[] H = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903138, 2130903139,
                2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147,
                2130903148, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 2130903341,
                2130903342, 2130903343, 2130903344, 2130903345, 2130903346, 2130903350, 2130903351, 2130903352,
                2130903353, 2130903354, 2130903355, 2130903356, 2130903359, 2130903425, 2130903426, 2130903427,
                2130903428, 2130903433, 2130903434, 2130903435, 2130903436, 2130903685, 2130903686, 2130903687,
                2130903688, 2130903689, 2130903698, 2130903699, 2130903700, 2130903706, 2130903707, 2130903708,
                2130903753, 2130903756, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903806,
                2130903807, 2130903808};
        public final static int[] I = {16842804, 2130903347, 2130903348};

        private styleable() {
        }
    }

    public final static class xml {

        private xml() {
        }
    }
}
