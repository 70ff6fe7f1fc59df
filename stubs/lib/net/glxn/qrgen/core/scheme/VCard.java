/*
 * Stand-in for QRGen's net.glxn.qrgen.core.scheme.VCard: only the members this app calls. The
 * served net.glxn.qrgen:core:2.0 has no core.scheme package (its VCard is core.vcard.VCard), so
 * this one is written here. toString() gives the contact as vCard 3.0 text (RFC 2426), which is
 * what QRCode encodes.
 */
package net.glxn.qrgen.core.scheme;

public class VCard {

    private String name;
    private String company;
    private String title;
    private String phoneNumber;
    private String email;

    public VCard(String name) {
        this.name = name;
    }

    public VCard setEmail(String email) {
        this.email = email;
        return this;
    }

    public VCard setCompany(String company) {
        this.company = company;
        return this;
    }

    public VCard setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public VCard setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        sb.append("N:").append(escape(name)).append("\r\n");
        sb.append("FN:").append(escape(name)).append("\r\n");
        line(sb, "ORG", company);
        line(sb, "TITLE", title);
        line(sb, "TEL", phoneNumber);
        line(sb, "EMAIL", email);
        return sb.append("END:VCARD").toString();
    }

    private static void line(StringBuilder sb, String type, String value) {
        if (value != null && !value.isEmpty()) {
            sb.append(type).append(':').append(escape(value)).append("\r\n");
        }
    }

    /** Escapes the characters that have a meaning in a vCard value. */
    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;")
                .replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
    }
}
