package cz.msebera.android.httpclient.entity.mime;

import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.ByteArrayBuffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.List;

abstract class a_2 {

    private final String e;
    protected final Charset a;
    private final String f;

    private static final ByteArrayBuffer b;
    private static final ByteArrayBuffer c;
    private static final ByteArrayBuffer d;

    static {
        b = a(MIME.DEFAULT_CHARSET, "");
        c = a(MIME.DEFAULT_CHARSET, "");
        d = a(MIME.DEFAULT_CHARSET, "");
    }

    public a_2(String subtype, Charset charSet, String boundary) {
        Args.notNull(subtype, "Multipart subtype");
        Args.notNull(boundary, "Multipart boundary");
        this.e = subtype;
        this.a = charSet != null ? charSet : MIME.DEFAULT_CHARSET;
        this.f = boundary;
    }

    private static ByteArrayBuffer a(final Charset charset, final String string) {
        final ByteBuffer encoded = charset.encode(CharBuffer.wrap(string));
        final ByteArrayBuffer bab = new ByteArrayBuffer(encoded.remaining());
        bab.append(encoded.array(), encoded.position(), encoded.remaining());
        return bab;
    }

    private static void a(ByteArrayBuffer b, OutputStream out) throws IOException {
        out.write(b.buffer(), 0, b.length());
    }

    private static void a(String s, OutputStream out) throws IOException {
        ByteArrayBuffer b = a(MIME.DEFAULT_CHARSET, s);
        a(b, out);
    }

    private static void a(String s, Charset charset, OutputStream out) throws IOException {
        ByteArrayBuffer b = a(charset,s);
        a(b, out);
    }

    public abstract List<FormBodyPart> a();

    protected abstract void a(
            FormBodyPart part, OutputStream out) throws IOException;

    /**
     * Writes the output to the given stream.
     *
     * @param out the output stream
     * @throws IOException if there was an error while writing to the stream
     */
    public void a(final OutputStream out) throws IOException {
        a(out, true);
    }

    void a(final OutputStream out, final boolean writeContent) throws IOException {
        final ByteArrayBuffer boundary = a(a, b());
        for (final FormBodyPart part : a()) {
            a(d, out);
            a(boundary, out);
            a(c, out);
            a(part, out);
            a(c, out);
            if (writeContent) {
                part.getBody().writeTo(out);
            }
            a(c, out);
        }
        a(d, out);
        a(boundary, out);
        a(d, out);
        a(c, out);
    }

    protected static void a(final MinimalField field, final OutputStream out) throws IOException {
        a(field.getName(), out);
        a(b, out);
        a(field.getBody(), out);
        a(c, out);
    }

    protected static void a(final MinimalField field, final Charset charset, final OutputStream out) throws IOException {
        a(field.getName(), charset, out);
        a(b, out);
        a(field.getBody(), charset, out);
        a(c, out);
    }

    public String b() {
        return f;
    }

    /**
     * Returns the total length of the multipart content (content length of individual parts
     * plus that of extra elements required to delimit the parts from one another). If any of
     * the parts contained in this object is of unknown length
     * the total length is also unknown.
     * <p/>
     * This method buffers only a small amount of data in order to determine the total length
     * of the entire entity. The content of individual parts is not buffered.
     *
     * @return total length of the multipart entity if known, <code>-1</code> otherwise.
     */
    public long c() {
        long contentLen = 0;
        for (final FormBodyPart part : a()) {
            final long len = part.getBody().getContentLength();
            if (len >= 0) {
                contentLen += len;
            } else {
                return -1;
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            a(out, false);
            final byte[] extra = out.toByteArray();
            return contentLen + extra.length;
        } catch (final IOException ex) {
            // Should never happen
            return -1;
        }
    }
}
