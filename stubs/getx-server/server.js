// Stand-in for the maker's GetX API server, which cannot be had. It serves the six endpoints the
// app calls (GetXApiServer) on loopback and keeps its state from what it is sent: users, coins,
// pending counts, used receipts and done tasks. Settings come from settings.json beside it.
// Errors answer 4xx with the envelope the client reads: {"meta": {code, error_type, error_message}}.
// Two hooks for tests: POST /_stub/fail-next {"status": 503} answers the next API call with that
// status, and GET /_stub/users/{userId} shows a user's state.
'use strict';
const http = require('http');
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');

const port = Number(process.env.GETX_PORT || 18007);
const settings = JSON.parse(fs.readFileSync(path.join(__dirname, 'settings.json'), 'utf8'));

const users = new Map();       // userId -> state
const sessions = new Map();    // session token -> userId
const usedReceipts = new Set();
let failNext = 0;

const OFFER_LISTS = ['follow_offers', 'golden_follow_offers', 'like_offers', 'view_offers', 'coin_offers', 'service_offers'];
const NOUNS = { follow: 'followers', golden_follow: 'golden followers', like: 'likes', view: 'views', comment: 'comments', coin: 'coins' };
const EFFECTS = { follow: 'pending_followers', golden_follow: 'pending_golden_followers', like: 'pending_likes', view: 'pending_views', comment: 'pending_comments', coin: 'coins' };

function findOffer(offerId) {
  for (const list of OFFER_LISTS) {
    const offer = (settings[list] || []).find((o) => o.offer_id === offerId);
    if (offer) return offer;
  }
  return null;
}

function allTasks() {
  return [settings.rate_task, ...(settings.recommendation || [])].filter(Boolean);
}

function userState(user) {
  const { done_tasks, ...state } = user;
  return state;
}

function send(res, status, meta, data, headers) {
  res.writeHead(status, { 'Content-Type': 'application/json', ...(headers || {}) });
  res.end(JSON.stringify(data === undefined ? { meta } : { meta, data }));
}

function fail(res, status, type, message) {
  send(res, status, { code: status, error_type: type, error_message: message });
}

function ok(res, data, message, headers) {
  send(res, 200, { code: 200, error_message: message || '' }, data, headers);
}

function sessionUser(req) {
  const match = /(?:^|;\s*)getx_session=([^;]+)/.exec(req.headers.cookie || '');
  return match ? sessions.get(match[1]) : undefined;
}

function handle(req, res, body) {
  const url = new URL(req.url, 'http://localhost');
  const parts = url.pathname.split('/').filter(Boolean);
  let json = {};
  if (body) {
    try { json = JSON.parse(body); } catch (e) { return fail(res, 400, 'bad_request', 'The request body is not JSON.'); }
  }

  if (parts[0] === '_stub') {
    if (req.method === 'POST' && parts[1] === 'fail-next') { failNext = json.status || 500; return ok(res, null); }
    if (req.method === 'GET' && parts[1] === 'users' && users.has(parts[2])) return ok(res, users.get(parts[2]));
    return fail(res, 404, 'not_found', 'No such user.');
  }
  if (failNext) {
    const status = failNext;
    failNext = 0;
    return fail(res, status, 'server_error', 'The server is busy, please try again.');
  }
  if (parts[0] !== 'api' || parts[1] !== 'v1') return fail(res, 404, 'not_found', 'No such endpoint.');
  if (!req.headers['sesame-signature']) return fail(res, 403, 'signature', 'The request is not signed.');
  // The route with its ids as ':', e.g. "POST user/:/login"; the ids stay in parts[3] or parts[4].
  const p = parts.slice(2);
  const route = req.method + ' ' + (p[0] === 'task' && p[1] === 'user' ? 'task/user/:' : p.map((x, i) => (i === 1 ? ':' : x)).join('/'));

  switch (route) {
    case 'GET settings':
      return ok(res, settings);

    case 'POST user/:/login': {
      const info = json.user_info || {};
      if (!info.user_id || info.user_id !== parts[3]) return fail(res, 400, 'bad_request', 'The user id is missing.');
      const user = users.get(info.user_id) || {
        user_id: info.user_id, coins: 0, pending_followers: 0, pending_golden_followers: 0,
        pending_likes: 0, pending_views: 0, pending_comments: 0, services: [], orders: [], done_tasks: [],
      };
      Object.assign(user, { master_id: info.master_id, username: info.username, full_name: info.full_name });
      users.set(info.user_id, user);
      const token = crypto.randomUUID();
      sessions.set(token, info.user_id);
      return ok(res, userState(user), '', { 'Set-Cookie': 'getx_session=' + token + '; Path=/; HttpOnly' });
    }

    case 'GET user/:/info': {
      const user = users.get(parts[3]);
      if (!user) return fail(res, 404, 'not_found', 'No such user.');
      if (sessionUser(req) !== user.user_id) return fail(res, 401, 'unauthorized', 'Please log in again.');
      return ok(res, userState(user));
    }

    case 'POST offer/:': {
      const userId = (json.user_info || {}).user_id;
      const user = users.get(userId);
      if (!user || sessionUser(req) !== userId) return fail(res, 401, 'unauthorized', 'Please log in again.');
      const offer = findOffer(parts[3]);
      if (!offer) return fail(res, 404, 'not_found', 'This offer is no longer available.');
      if (offer.way === 'iap') {
        const receipt = json.receipt || {};
        if (!receipt.orderId || receipt.productId !== (offer.iap || {}).product_id) {
          return fail(res, 400, 'invalid_receipt', 'The purchase receipt is not valid for this offer.');
        }
        if (usedReceipts.has(receipt.orderId)) return fail(res, 400, 'used_receipt', 'This purchase has already been used.');
        usedReceipts.add(receipt.orderId);
      } else {
        if (user.coins < offer.coins) return fail(res, 400, 'not_enough_coins', 'You do not have enough coins.');
        user.coins -= offer.coins;
      }
      const field = EFFECTS[offer.kind];
      if (field) user[field] += offer.effect;
      else user.services.push(offer);
      const resource = json.resource || {};
      user.orders.push({ offer_id: offer.offer_id, transaction_id: json.transaction_id, media_id: resource.media_id, initial_count: resource.initial_count });
      return ok(res, userState(user), offer.effect + ' ' + (NOUNS[offer.kind] || offer.kind) + ' are on their way!');
    }

    case 'POST task/:/act': {
      const user = users.get(parts[3]);
      if (!user || sessionUser(req) !== user.user_id) return fail(res, 401, 'unauthorized', 'Please log in again.');
      const task = allTasks().find((t) => t.task_id === json.task_id);
      if (!task) return fail(res, 404, 'not_found', 'No such task.');
      if (user.done_tasks.includes(task.task_id)) return fail(res, 400, 'task_done', 'You have already been rewarded for this task.');
      user.done_tasks.push(task.task_id);
      user.pending_followers += task.reward || 0;
      return ok(res, null, (task.reward || 0) + ' followers are on their way!');
    }

    case 'GET task/user/:': {
      const masterId = parts[4];
      const done = new Set([...users.values()].filter((u) => u.master_id === masterId).flatMap((u) => u.done_tasks));
      return ok(res, (settings.recommendation || []).filter((t) => !done.has(t.task_id)));
    }
  }
  return fail(res, 404, 'not_found', 'No such endpoint.');
}

http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => handle(req, res, body));
}).listen(port, '127.0.0.1', () => console.log('GetX stand-in on http://127.0.0.1:' + port));
