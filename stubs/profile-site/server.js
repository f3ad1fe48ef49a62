// Stand-in for the profile site, which cannot be reached from here. It serves /{username}/ and
// /{username}/?max_id={cursor} as the page the app reads: a script starting with
// "window._sharedData = {...};" holding the profile and 12 of its posts, newest first, with the
// cursor of the next page. The accounts come from accounts.json beside it; an unknown name is a
// 404, and a private account shows no posts. Pictures are one small placeholder image.
// A hook for tests: POST /_stub/offline?ms=2000 closes the port for that long (the site is
// unreachable), then opens it again.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');

const port = Number(process.env.PROFILE_PORT || 18080);
const PAGE_SIZE = 12;
const accounts = JSON.parse(fs.readFileSync(path.join(__dirname, 'accounts.json'), 'utf8'));
const PICTURE = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOYsGQdVsQwtCQADgl4gYyqfGwAAAAASUVORK5CYII=', 'base64');

function node(base, account, post) {
  const picture = base + '/media/' + post.id + '.png';
  return {
    id: post.id, code: 'p' + post.id, thumbnail_src: picture, display_src: picture,
    owner: { id: account.id }, is_video: !!post.video, date: post.date,
    likes: { count: post.likes }, comments: { count: post.comments }, caption: post.caption || '',
  };
}

function sharedData(base, account, maxId) {
  const posts = account.is_private ? [] : [...account.posts].sort((a, b) => b.date - a.date);
  const start = maxId ? posts.findIndex((p) => p.id === maxId) + 1 : 0;
  const page = start > 0 || !maxId ? posts.slice(start, start + PAGE_SIZE) : [];
  const hasNext = page.length > 0 && start + PAGE_SIZE < posts.length;
  const user = {
    id: account.id, username: account.username, full_name: account.full_name,
    profile_pic_url: base + '/media/' + account.id + '.png', profile_pic_url_hd: base + '/media/' + account.id + '.png',
    is_private: account.is_private, is_verified: false, follows: { count: account.follows },
    followed_by: { count: account.followed_by },
    media: {
      count: account.posts.length, nodes: page.map((p) => node(base, account, p)),
      page_info: { has_previous_page: start > 0, has_next_page: hasNext, start_cursor: page.length ? page[0].id : null, end_cursor: hasNext ? page[page.length - 1].id : null },
    },
  };
  return { entry_data: { ProfilePage: [{ user }] } };
}

const server = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://' + req.headers.host);
  if (req.method === 'POST' && url.pathname === '/_stub/offline') {
    res.end('offline');
    server.closeAllConnections();
    server.close();
    return setTimeout(listen, Number(url.searchParams.get('ms') || 2000));
  }
  const base = 'http://' + req.headers.host;
  if (url.pathname.startsWith('/media/')) {
    res.writeHead(200, { 'Content-Type': 'image/png' });
    return res.end(PICTURE);
  }
  const match = /^\/([^/]+)\/?$/.exec(url.pathname);
  const account = match && accounts.find((a) => a.username === decodeURIComponent(match[1]));
  if (!account) {
    res.writeHead(404, { 'Content-Type': 'text/html' });
    return res.end('<html><body>Sorry, this page isn\'t available.</body></html>');
  }
  const json = JSON.stringify(sharedData(base, account, url.searchParams.get('max_id')));
  res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
  res.end('<!DOCTYPE html><html><head><title>@' + account.username + '</title></head><body>' +
    '<script type="text/javascript">window._sharedData = ' + json + ';</script></body></html>');
});
function listen() {
  server.listen(port, '127.0.0.1', () => console.log('Profile site stand-in on http://127.0.0.1:' + port));
}
listen();
