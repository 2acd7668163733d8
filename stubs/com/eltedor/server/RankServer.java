// Stand-in for the ranking SDK's server: keeps the uploads it gets, answers rankings from them and the more-games
// list from games.txt.
package com.eltedor.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class RankServer {
	// "gameid/topid" -> user name -> {best score, wins, losses, time}
	private final Map<String, Map<String, long[]>> boards = new HashMap<>();

	public static void main(String[] args) throws IOException {
		start(8765);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new RankServer()::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		for (String pair : (exchange.getRequestURI().getRawQuery() + "&").split("&")) {
			String[] kv = (pair + "=").split("=", -1);
			q.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
		}
		Map<String, long[]> board = boards.computeIfAbsent(q.get("gameid") + "/" + q.get("topid"), k -> new HashMap<>());
		StringJoiner list = new StringJoiner(",", "[", "]");
		String path = exchange.getRequestURI().getPath(), body = "{}";
		int status = 200;
		try {
			if (path.equals("/upload")) {
				long[] r = board.computeIfAbsent(q.get("username"), k -> new long[4]);
				if (q.containsKey("data")) {
					r[0] = Math.max(r[0], Long.parseLong(q.get("data")));
				} else if (q.containsKey("win")) {
					r[1] = Long.parseLong(q.get("win"));
					r[2] = Long.parseLong(q.get("loss"));
				} else {
					r["1".equals(q.get("result")) ? 1 : 2]++;
				}
				r[3] = System.currentTimeMillis();
			} else if (path.equals("/top")) {
				int type = Math.max(0, "123".indexOf(q.get("ordertype")));
				List<String> names = new ArrayList<>(board.keySet());
				names.sort(Comparator.comparingLong(n -> -value(board.get(n), type)));
				String me = q.get("username");
				list.add(entry(names.indexOf(me) + 1, me, board, type));
				int size = Integer.parseInt(q.get("pagesize")), from = Integer.parseInt(q.get("pageno")) * size;
				for (int i = from; i < Math.min(names.size(), from + size); i++) {
					list.add(entry(i + 1, names.get(i), board, type));
				}
				body = list.toString();
			} else {
				for (String line : Files.readAllLines(Paths.get("stubs/games.txt"))) {
					String[] game = line.split("\t");
					if (!game[0].equals(q.get("gameid"))) {
						list.add("{\"gameid\":\"" + game[0] + "\",\"name\":\"" + game[1] + "\"}");
					}
				}
				body = list.toString();
			}
		} catch (RuntimeException e) {
			status = 400;
		}
		byte[] bytes = body.getBytes(UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static long value(long[] r, int type) {
		return type == 0 ? r[0] : type == 1 ? r[1] : r[1] * 100 / Math.max(1, r[1] + r[2]);
	}

	private static String entry(int order, String name, Map<String, long[]> board, int type) {
		long[] r = board.getOrDefault(name, new long[4]);
		return String.format("{\"ordernum\":\"%d\",\"username\":\"%s\",\"win\":\"%d\",\"loss\":\"%d\",\"scale\":\"%d\","
				+ "\"type\":\"%c\",\"time\":\"%tF %<tT\"}", order, name.replace("\"", "\\\""), r[1], r[2], value(r, type),
				"分胜%".charAt(type), r[3]);
	}
}
