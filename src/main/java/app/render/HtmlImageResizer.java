package app.render;
public class HtmlImageResizer { public static class Size { public int width, height; } public Size fitSize(int a,int b,int c,int d,int e,int f){return new Size();} }
