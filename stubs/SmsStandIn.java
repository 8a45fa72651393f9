/*
 * Listens on loopback, on the port from args or a free one, and prints that port first. Each
 * connection is served in its own thread, which reads one HTTP request. A CONNECT is tunnelled
 * through TLS and handled as a TENCENT call. An absolute http target on the dysmsapi host is
 * handled as ALIBABA, and /v2/sms/single_send.json as YUNPIAN. Every accepted message prints one
 * line.
 */
import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * <b>Stand-in</b> for the platforms' SMS servers, which can't be reached from here: plays their send calls on
 * 127.0.0.1 and prints each message that it accepts. Run from the project root: java stubs/SmsStandIn.java [port]
 */
public class SmsStandIn {

    static final Pattern MOBILE = Pattern.compile("\\+?[1-9]\\d{6,14}");
    static final String STRING = "\"([^\"]*)\"";

    public static void main(String[] args) throws Exception {
        System.setProperty("javax.net.ssl.keyStore", "stubs/standin.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 0, 50, InetAddress.getLoopbackAddress());
        System.out.println("SMS stand-in listening on 127.0.0.1:" + server.getLocalPort());
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        try (socket) {
            Map<String, String> request = read(socket);
            String target = request.get(" target");
            if (request.get(" method").equals("CONNECT")) {
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
                Socket secure = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, null, true);
                answer(secure, tencent(read(secure)));
            } else if (target.startsWith("http://dysmsapi.aliyuncs.com/")) {
                answer(socket, aliyun(form(target.substring(target.indexOf('?') + 1))));
            } else {
                answer(socket, target.equals("/v2/sms/single_send.json") ? yunpian(form(request.get(" body"))) : "404 {}");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static String aliyun(Map<String, String> query) {
        String refusal = refusal(query, "PhoneNumbers", "AccessKeyId", "Signature", "SignName", "TemplateCode", "PhoneNumbers");
        if (refusal == null) {
            System.out.println("aliyun delivered to " + query.get("PhoneNumbers") + ": " + query.get("SignName") + " " + query.get("TemplateCode") + " " + query.get("TemplateParam"));
        }
        return (refusal != null ? "400 {\"Code\":\"InvalidParameter\",\"Message\":\"" + refusal : "200 {\"Code\":\"OK\",\"Message\":\"OK\",\"BizId\":\"" + System.nanoTime())
                + "\",\"RequestId\":\"" + UUID.randomUUID() + "\"}";
    }

    static String tencent(Map<String, String> request) {
        String body = request.get(" body");
        for (String name : new String[]{"SmsSdkAppid", "TemplateID", "Sign"}) {
            request.put(name, string(body, name));
        }
        String refusal = "SendSms".equals(request.get("x-tc-action")) ? refusal(request, null, "authorization", "SmsSdkAppid", "TemplateID", "Sign") : "not SendSms";
        String id = ",\"RequestId\":\"" + UUID.randomUUID() + "\"}}";
        if (refusal != null) {
            return "200 {\"Response\":{\"Error\":{\"Code\":\"InvalidParameter\",\"Message\":\"" + refusal + "\"}" + id;
        }
        StringJoiner statuses = new StringJoiner(",");
        for (String mobile : strings(body, "PhoneNumberSet")) {
            boolean valid = MOBILE.matcher(mobile).matches();
            if (valid) {
                System.out.println("tencent delivered to " + mobile + ": " + request.get("Sign") + " " + request.get("TemplateID") + " " + strings(body, "TemplateParamSet"));
            }
            statuses.add("{\"SerialNo\":\"" + System.nanoTime() + "\",\"PhoneNumber\":\"" + mobile + "\",\"Code\":\""
                    + (valid ? "Ok\",\"Message\":\"send success" : "InvalidParameterValue.IncorrectPhoneNumber\",\"Message\":\"incorrect phone number") + "\"}");
        }
        return "200 {\"Response\":{\"SendStatusSet\":[" + statuses + "]" + id;
    }

    static String yunpian(Map<String, String> form) {
        String refusal = refusal(form, "mobile", "apikey", "mobile", "text");
        if (refusal != null) {
            return "400 {\"http_status_code\":400,\"code\":2,\"msg\":\"" + refusal + "\",\"detail\":\"" + refusal + "\"}";
        }
        System.out.println("yunpian delivered to " + form.get("mobile") + ": " + form.get("text"));
        return "200 {\"code\":0,\"msg\":\"OK\",\"count\":1,\"fee\":0.05,\"unit\":\"RMB\",\"mobile\":\"" + form.get("mobile") + "\",\"sid\":" + System.nanoTime() + "}";
    }

    /* Why a request is refused: a value missing, else the number under the key mobile malformed; null when accepted. */
    static String refusal(Map<String, String> values, String mobile, String... names) {
        // Here a credential only has to be non-empty. The real ALIBABA, TENCENT and YUNPIAN
        // services check the key, and the first two also check the request signature, refusing a
        // wrong one.
        String missing = Arrays.stream(names).filter(name -> values.getOrDefault(name, "").isEmpty()).findFirst().orElse(null);
        return missing != null ? missing + " is mandatory" : mobile == null || MOBILE.matcher(values.get(mobile)).matches() ? null : "malformed " + mobile;
    }

    static String string(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\":" + STRING).matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    static List<String> strings(String json, String name) {
        Matcher array = Pattern.compile("\"" + name + "\":\\[([^\\]]*)]").matcher(json);
        return Pattern.compile(STRING).matcher(array.find() ? array.group(1) : "").results().map(value -> value.group(1)).toList();
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], UTF_8), URLDecoder.decode(parts.length > 1 ? parts[1] : "", UTF_8));
        }
        return values;
    }

    /* The request line and body stand under keys that no header has: " method", " target", " body". */
    static Map<String, String> read(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String[] line = line(in).split(" ");
        Map<String, String> request = new HashMap<>(Map.of(" method", line[0], " target", line[1]));
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            String[] parts = header.split(":", 2);
            request.put(parts[0].trim().toLowerCase(), parts[1].trim());
        }
        request.put(" body", new String(in.readNBytes(Integer.parseInt(request.getOrDefault("content-length", "0"))), UTF_8));
        return request;
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
            line.write(c);
        }
        return line.toString(UTF_8).trim();
    }

    /* The answer is "STATUS JSON". */
    static void answer(Socket socket, String answer) throws IOException {
        byte[] body = answer.substring(4).getBytes(UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + answer.substring(0, 4) + "Answer\r\nContent-Type: application/json;charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
        out.write(body);
        out.flush();
    }
}
