package com.midarex.butcher.haunted.puzzlegame.resources;

/**这是一个R类，资源文件的访问
 *
 */
public final class R {
    private R() { }//声明为私有的，不能实例化对象，用它的访问类成员即可

    public static final class raw {
        private raw() { }
        public static final int boing = 0x7f0b0000;
    }

    public static final class drawable{
        private drawable() { }
        public static final int notify_icon_small = 0x7f060085;

    }
}
